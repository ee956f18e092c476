package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the rey material switch: the framework switch with its listener (a(l)), a quiet
 * state set (b(boolean)) and a quiet revert (a(boolean)); setChecked tells the listener.
 */
public class Switch extends android.widget.Switch {
    private l listener;
    private boolean quiet;

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, checked) -> {
            if (!quiet && listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        });
    }

    public void a(l listener) {
        this.listener = listener;
    }

    public void b(boolean checked) {
        quiet = true;
        setChecked(checked);
        quiet = false;
    }

    public void a(boolean checked) {
        b(checked);
    }
}
