/*
 * Image view for preferences that plays a short squash-and-stretch pulse, driven through a
 * main-looper Handler. On first attach it builds the AnimatorSet and posts animRunnable with a
 * 2000 ms delay. On reattach it cancels the existing set and reposts the runnable with a 400 ms
 * delay. Detaching cancels the set and drops the pending runnable.
 */
package com.gs8.launcher.setting.pref;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.kk.preferencelib.preferences.PreferenceImageView;

public class AnimPreferenceImageView extends PreferenceImageView {
    AnimatorSet mAnimatorSet;
    Handler mHandler;
    Runnable animRunnable = new AnimRestartRunnable(this);

    public AnimPreferenceImageView(Context context) {
        this(context, null);
    }

    public AnimPreferenceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimPreferenceImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHandler = new Handler(context.getMainLooper());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            // Removing the runnable before posting keeps at most one delayed run pending.
            mHandler.removeCallbacks(animRunnable);
            mHandler.postDelayed(animRunnable, 400);
        } else {
            mAnimatorSet = new AnimatorSet();

            AnimatorSet anim1 = new AnimatorSet();
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 0.5f, 1f);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 1.5f, 1f);
            anim2.addUpdateListener(new ScaleUpdateListener(this));

            anim1.playTogether(anim2, anim3);
            anim1.setDuration(100);

            AnimatorSet anim2Set = new AnimatorSet();
            ObjectAnimator anim4 = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 0.5f, 1f);
            ObjectAnimator anim5 = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 1.5f, 1f);
            anim2Set.playTogether(anim4, anim5);
            anim2Set.setDuration(100);

            // The first phase narrows and stretches tall; the second widens and flattens. Both
            // peak midway and return to scale 1.
            mAnimatorSet.playSequentially(anim2Set, anim1);
            // This overrides the children's 100 ms. Each phase then runs 200 ms, so one pulse
            // takes 400 ms.
            mAnimatorSet.setDuration(200);
            mAnimatorSet.addListener(new AnimationFinishedListener(this));
            mHandler.postDelayed(animRunnable, 2000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mHandler.removeCallbacks(animRunnable);
    }
}
