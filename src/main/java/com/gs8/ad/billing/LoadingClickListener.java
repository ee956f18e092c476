package com.gs8.ad.billing;

import android.view.View;

/**
 * Swallows taps on the prime screen while the billing service connects.
 */
final class LoadingClickListener implements View.OnClickListener {
    final PrimeActivity activity;

    LoadingClickListener(PrimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
