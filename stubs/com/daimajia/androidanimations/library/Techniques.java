// Replacement for the view animation library's technique names (com.daimajia.androidanimations),
// which no registry serves: the three this app plays, run by YoYo.
package com.daimajia.androidanimations.library;

public enum Techniques {
    FlipInX, BounceInDown, BounceInUp
}
