package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

/** Stand-in for the maker's ad text view: a tap goes to its action listener. */
public class FBTextView extends TextView {
    public OnClickListener actionListener;
    private NativeAd nativeAd;

    public FBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onClick(v);
            }
        });
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
