/*
 * Restarts the view's animator set; AnimationFinishedListener posts it again two seconds after
 * each run ends.
 */
package com.gs8.launcher.setting.pref;

/**
 * Starts the squash.
 */
final class AnimRestartRunnable implements Runnable {
    final AnimPreferenceImageView view;

    AnimRestartRunnable(AnimPreferenceImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.mAnimatorSet.start();
    }
}
