package com.welrovan.theme.store;

/**
 * Closes the category's loading dialog when the config has not come in time.
 */
final class ReloadTimeoutRunnable implements Runnable {
    final ThemeEachCategoryActivity activity;

    ReloadTimeoutRunnable(ThemeEachCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissProgress();
    }
}
