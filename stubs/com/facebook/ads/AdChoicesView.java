package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for Facebook Audience Network: the ad-choices mark of a native ad. */
public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd nativeAd) {
        super(context);
        setText("AdChoices");
        setTextSize(8);
    }
}
