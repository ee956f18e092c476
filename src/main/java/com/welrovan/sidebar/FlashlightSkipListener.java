/*
 * Finishes the flashlight guide when its skip button is clicked, without touching the torch.
 */
package com.welrovan.sidebar;

import android.view.View;

/**
 * Closes the guide.
 */
final class FlashlightSkipListener implements View.OnClickListener {
    final FlashlightGuideActivity activity;

    FlashlightSkipListener(FlashlightGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
