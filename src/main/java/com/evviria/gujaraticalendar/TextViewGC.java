/*
 * A TextView that loads its typeface from the app's fonts assets, named by the first TextViewGC
 * styleable attribute in XML, or Lohit-Gujarati.ttf when that attribute is unset.
 */
package com.evviria.gujaraticalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewGC extends TextView {


    /**
     * With no attributes, init changes nothing and the default typeface stays.
     */
    public TextViewGC(Context context) {
        super(context);
        init(null);
    }

    public TextViewGC(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the asset font is not loaded.
        if (isInEditMode()) return;
        init(attrs);

    }

    public TextViewGC(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewGC);
            // Index 0 is the first TextViewGC styleable attribute.
            String fontName = a.getString(0);
            if (fontName == null) fontName = "Lohit-Gujarati.ttf";
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
            setTypeface(myTypeface);
            // Returns the TypedArray for reuse once the font has been applied.
            a.recycle();
        }
    }
}
