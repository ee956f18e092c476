package com.welrovan.theme.store;

/**
 * Runs after the detail screen's first layout: from then on its preview follows layout changes.
 */
final class ContentLayoutRunnable implements Runnable {
    final ThemeApplyActivity activity;

    ContentLayoutRunnable(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ThemeApplyActivity.markLayoutReady(activity);
    }
}
