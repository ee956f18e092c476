/*
 * A tap with no action listener set does nothing.
 */
package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;

/** Stand-in for the maker's ad image view: a tap goes to its action listener. */
public class FBImageView extends ImageView {
    private OnClickListener actionListener;
    private NativeAd nativeAd;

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

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
