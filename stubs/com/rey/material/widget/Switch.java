package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the rey material switch: the framework switch with the library's listener
 * (setOnCheckedChangeListener) and a quiet state set (setCheckedImmediately); setChecked tells the
 * listener.
 */
public class Switch extends android.widget.Switch {
    /** Hears a switch change. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(Switch view, boolean checked);
    }

    private OnCheckedChangeListener listener;
    private boolean quiet;

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener((button, checked) -> {
            if (!quiet && listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setCheckedImmediately(boolean checked) {
        quiet = true;
        setChecked(checked);
        quiet = false;
    }
}
