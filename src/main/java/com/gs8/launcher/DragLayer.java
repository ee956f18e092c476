package com.gs8.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.welrovan.s8.galaxys.launcher.R;

/**
 * The launcher's root view, above which a widget's resize frame is shown.
 */
public class DragLayer extends FrameLayout {
    private View mResizeFrame;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Frames a widget, with a button that takes it off the desktop. */
    void addResizeFrame(View widget, View.OnClickListener onRemove) {
        clearResizeFrame();
        Rect bounds = new Rect();
        widget.getDrawingRect(bounds);
        offsetDescendantRectToMyCoords(widget, bounds);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(4, Color.WHITE);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackground(border);
        Button remove = new Button(getContext());
        remove.setText(R.string.remove_widget);
        remove.setOnClickListener(v -> {
            clearResizeFrame();
            onRemove.onClick(v);
        });
        frame.addView(remove, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LayoutParams params = new LayoutParams(bounds.width(), bounds.height());
        params.leftMargin = bounds.left;
        params.topMargin = bounds.top;
        addView(frame, params);
        mResizeFrame = frame;
    }

    public void clearResizeFrame() {
        if (mResizeFrame != null) {
            removeView(mResizeFrame);
            mResizeFrame = null;
        }
    }
}
