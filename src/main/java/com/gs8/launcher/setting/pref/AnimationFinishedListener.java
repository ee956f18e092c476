/*
 * After each run of the squash, reposts the restart runnable two seconds later.
 */
package com.gs8.launcher.setting.pref;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Plays the squash again two seconds after it ends.
 */
final class AnimationFinishedListener extends AnimatorListenerAdapter {
    final AnimPreferenceImageView view;

    AnimationFinishedListener(AnimPreferenceImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing first leaves at most one restart pending, so repeated ends never stack
        // restarts.
        view.mHandler.removeCallbacks(view.animRunnable);
        view.mHandler.postDelayed(view.animRunnable, 2000);
    }
}
