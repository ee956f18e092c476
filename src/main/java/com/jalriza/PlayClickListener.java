/*
 * Handles a tap on the overlay's bonus view by playing the rewarded ad or, when none is loaded,
 * arranging for it to play once loading finishes. It works directly on RewardOverlay's
 * package-visible fields and methods.
 */
package com.jalriza;

import android.view.View;

import com.charging.stats.EventLogger;

// 播放请求的广告
final class PlayClickListener implements View.OnClickListener {

    final RewardOverlay owner;

    PlayClickListener(final RewardOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.log(owner.appContext, "admob_incent_click_position_para", "theme");
        if (owner.rewardedAd.isLoaded()) {
            owner.showRewardedAd();
            EventLogger.log(owner.appContext, "admob_incent_click_has_ad_or_no_para", "hasad");
        } else {
            // A request is already out, so the play is only marked pending and the loading view
            // replaces the offer; clearing adClosed lets onRewardedVideoAdLoaded play it on
            // arrival.
            if (owner.state == RewardOverlay.stateLoading) {
                owner.pendingShow = true;
                owner.noAdView.setVisibility(View.VISIBLE);
                owner.contentGroup.setVisibility(View.GONE);
                owner.closeView.setVisibility(View.GONE);
                // Shown once loaded
                owner.adClosed = false;
                EventLogger.log(owner.appContext, "admob_incent_click_has_ad_or_no_para", "noad"); 
            } else if (owner.state == RewardOverlay.stateIdle || owner.state == RewardOverlay.stateFailed) {
                // 请求新的广告, played once loaded
                owner.pendingShow = true;
                // pendingShow is set before loading so that a synchronous failure inside
                // loadRewardedAd inflates the status text as visible. In the ready state with no
                // loaded ad, nothing happens beyond the click log.
                owner.loadRewardedAd();
                owner.noAdView.setVisibility(View.VISIBLE);
                owner.contentGroup.setVisibility(View.GONE);
                owner.adClosed = false;
            }
        }
    }

}
