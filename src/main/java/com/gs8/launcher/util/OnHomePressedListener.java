package com.gs8.launcher.util;

/**
 * Hears the HOME key while the launcher is in front.
 */
public interface OnHomePressedListener {
    void onHomePressed();
}
