// Replacement for the view animation library's entry point (com.daimajia.androidanimations), which
// no registry serves: YoYo.with(technique).duration(ms).playOn(view) runs the view animation.
package com.daimajia.androidanimations.library;

import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

public class YoYo {

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public void playOn(View target) {
            float drop = target.getResources().getDisplayMetrics().heightPixels / 4f;
            switch (technique) {
                case FlipInX:
                    // turns in about the horizontal axis while fading in
                    target.setRotationX(90);
                    target.setAlpha(0);
                    target.animate().rotationX(0).alpha(1).setInterpolator(new DecelerateInterpolator())
                            .setDuration(duration).start();
                    break;
                case BounceInDown:
                    target.setTranslationY(-drop);
                    target.animate().translationY(0).setInterpolator(new BounceInterpolator())
                            .setDuration(duration).start();
                    break;
                case BounceInUp:
                    target.setTranslationY(drop);
                    target.animate().translationY(0).setInterpolator(new BounceInterpolator())
                            .setDuration(duration).start();
                    break;
            }
        }
    }
}
