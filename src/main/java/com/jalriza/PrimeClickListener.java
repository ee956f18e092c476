/*
 * Handles the prime button in IncentiveActivity. It stops the pending auto finish and logs the
 * tap. If the helper has an ad, it shows it; if isAdReady fails, including for an ad loaded more
 * than thirty minutes ago, it swaps the button for the result view and schedules the auto finish
 * again.
 */
package com.jalriza;

import android.view.View;

import com.charging.stats.EventLogger;

final class PrimeClickListener implements View.OnClickListener {

    final IncentiveActivity activity;

    PrimeClickListener(final IncentiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.cancelAutoFinish();
        EventLogger.log(activity.getApplicationContext(), "admob_incent_click_position_para", "prime");
        // 点击button
        if (!activity.rewardedAdHelper.isAdReady()) {
            activity.primeButton.setVisibility(View.GONE);
            activity.resultView.setVisibility(View.VISIBLE);
            activity.extraView.setVisibility(View.GONE);
            activity.scheduleAutoFinish();
            EventLogger.log(activity.getApplicationContext(), "admob_incent_click_has_ad_or_no_para", "noad");
        } else {
            EventLogger.log(activity.getApplicationContext(), "admob_incent_click_has_ad_or_no_para", "hasad");
            activity.showAd();
        }
    }

}
