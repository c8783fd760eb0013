// Stand-in for the ad service's banner view (com.google.android.gms.ads): there is no ad service
// here, so a loaded ad is a plain "Ad" placeholder and nothing goes over the network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Request ignored; real AdView fetches asynchronously.
     */
    public void loadAd(AdRequest request) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xffe0e0e0);
        setTextColor(0xff616161);
        setText("Ad");
    }
}
