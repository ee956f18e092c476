package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for Facebook Audience Network (short name): the ad-choices mark of a native ad. */
public class a_2 extends TextView {
    public a_2(Context context, z nativeAd) {
        super(context);
        setText("AdChoices");
        setTextSize(8);
    }
}
