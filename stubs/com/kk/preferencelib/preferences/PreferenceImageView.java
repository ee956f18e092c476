package com.kk.preferencelib.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the maker's preference library: the image view of a preference row. */
public class PreferenceImageView extends ImageView {
    public PreferenceImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
