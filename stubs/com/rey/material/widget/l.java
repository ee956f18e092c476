package com.rey.material.widget;

/** Stand-in for the rey material widgets (short name): hears a switch change. */
public interface l {
    void onCheckedChanged(Switch view, boolean checked);
}
