package com.welrovan.theme.store;

/**
 * Closes the Latest page's loading dialog when the config has not come in time.
 */
final class LatestLoadTimeoutRunnable implements Runnable {
    final ThemeLatestView view;

    LatestLoadTimeoutRunnable(ThemeLatestView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.dismissProgress();
    }
}
