package com.gs8.launcher.setting.pref;

import android.animation.ValueAnimator;

/**
 * Redraws the squashing image at each step of its scale.
 */
final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimPreferenceImageView view;

    ScaleUpdateListener(AnimPreferenceImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
