package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.ads.z;

/** Stand-in for the maker's ad image view: a tap goes to its action listener. */
public class FBImageView extends ImageView {
    private OnClickListener actionListener;
    private z nativeAd;

    public FBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onClick(v);
            }
        });
    }

    public void setActionListener(OnClickListener listener) {
        actionListener = listener;
    }

    public void setNativeAd(z nativeAd) {
        this.nativeAd = nativeAd;
    }
}
