package com.gs8.launcher.allapps;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Moves the way into all apps: a bounce of the all-apps button shows where the apps are.
 */
public class AllAppsTransitionController {
    private final View mAllAppsButton;

    public AllAppsTransitionController(View allAppsButton) {
        mAllAppsButton = allAppsButton;
    }

    public void showDiscoveryBounce() {
        float height = mAllAppsButton.getResources().getDisplayMetrics().density * 24;
        ObjectAnimator bounce = ObjectAnimator.ofFloat(mAllAppsButton, View.TRANSLATION_Y, 0, -height, 0);
        bounce.setRepeatCount(2);
        bounce.setDuration(600);
        bounce.start();
    }
}
