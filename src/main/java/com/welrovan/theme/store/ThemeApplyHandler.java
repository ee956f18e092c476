package com.welrovan.theme.store;

import android.os.Handler;

/**
 * The detail screen's handler, on the main thread: delayed applies run through it.
 */
final class ThemeApplyHandler extends Handler {
    final ThemeApplyActivity activity;

    ThemeApplyHandler(ThemeApplyActivity activity) {
        this.activity = activity;
    }
}
