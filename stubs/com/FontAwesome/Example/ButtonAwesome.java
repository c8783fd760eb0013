// Replacement for the icon-font button (com.FontAwesome.Example), which no registry serves: a plain
// Button; the layouts give each one a word instead of an icon.
package com.FontAwesome.Example;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonAwesome extends Button {

    public ButtonAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
