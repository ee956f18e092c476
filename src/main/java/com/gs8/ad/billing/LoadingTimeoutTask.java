package com.gs8.ad.billing;

import android.view.ViewGroup;

/**
 * Takes the loading overlay away when the billing service has not answered in time.
 */
final class LoadingTimeoutTask implements Runnable {
    final PrimeActivity activity;

    LoadingTimeoutTask(PrimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.loadingView != null && activity.loadingView.getParent() != null) {
            ((ViewGroup) activity.loadingView.getParent()).removeView(activity.loadingView);
            activity.loadingView = null;
        }
    }
}
