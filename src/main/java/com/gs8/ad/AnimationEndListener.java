/*
 * When an animator finishes, runs the base adapter's handler and then calls
 * ClearAdDialogActivity.enableBack for the activity given at construction.
 */
package com.gs8.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndListener extends AnimatorListenerAdapter {
    final ClearAdDialogActivity activity;

    AnimationEndListener(ClearAdDialogActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ClearAdDialogActivity.enableBack(this.activity);
    }
}
