/*
 * An ImageView whose height is forced to equal its measured width, so it stays square at whatever
 * width its layout gives it.
 */
package com.evviria.gujaraticalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView
{

    public SquareImageView(Context context)
    {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the normal measure so the width is final; e.g. a 120-pixel width gives a 120
        // by 120 view.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
