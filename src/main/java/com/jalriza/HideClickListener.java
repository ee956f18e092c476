/*
 * Hides the overlay through toggleVisibility when the close icon is tapped; an already hidden
 * overlay stays hidden and only notifies its listener.
 */
package com.jalriza;

import android.view.View;

// 点击关闭图标 隐藏对话框
final class HideClickListener implements View.OnClickListener {

    final RewardOverlay owner;

    HideClickListener(final RewardOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.toggleVisibility();
    }

}
