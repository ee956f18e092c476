/*
 * Makes an oval filled with the colour and sized 24 dp each way; e.g. at density 2.0 it is 48 by
 * 48 pixels.
 */
package com.gs8.launcher.colorpicker.ui;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

/**
 * A round swatch of a colour.
 */
public class TestStateDrawable extends GradientDrawable {
    public TestStateDrawable(Resources resources, int color) {
        setShape(OVAL);
        setColor(color);
        int size = Math.round(24 * resources.getDisplayMetrics().density);
        setSize(size, size);
    }
}
