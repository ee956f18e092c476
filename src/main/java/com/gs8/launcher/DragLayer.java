package com.gs8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The launcher's root view, above which a widget's resize frame is shown.
 */
public class DragLayer extends FrameLayout {
    private View mResizeFrame;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearResizeFrame() {
        if (mResizeFrame != null) {
            removeView(mResizeFrame);
            mResizeFrame = null;
        }
    }
}
