// Replacement for the icon-font text view (com.FontAwesome.Example), which no registry serves: a
// plain TextView; the layouts give each one a word instead of an icon.
package com.FontAwesome.Example;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextAwesome extends TextView {

    public TextAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
