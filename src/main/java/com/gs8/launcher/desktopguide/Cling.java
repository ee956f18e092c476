package com.gs8.launcher.desktopguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A first-run hint laid over the desktop; a tap anywhere on it dismisses it.
 */
public class Cling extends FrameLayout {
    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
