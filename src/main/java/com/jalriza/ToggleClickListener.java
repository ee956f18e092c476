/*
 * Hides the overlay when its backdrop is tapped, unless the loading view is showing while the user
 * waits for an ad.
 */
package com.jalriza;

import android.view.View;

// 点击整个“遮布”隐藏对话框
final class ToggleClickListener implements View.OnClickListener {

    final RewardOverlay owner;

    ToggleClickListener(final RewardOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // 广告加载中时不允许隐藏
        if (owner.noAdView.getVisibility() != View.VISIBLE) {
            owner.toggleVisibility();
        }
    }

}
