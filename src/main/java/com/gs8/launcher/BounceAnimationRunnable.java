/*
 * Runnable that plays a collection of bounce animations together in one AnimatorSet and starts it.
 */
package com.gs8.launcher;

import android.animation.AnimatorSet;

import java.util.Collection;

final class BounceAnimationRunnable implements Runnable {
   final Launcher launcher;
   final AnimatorSet anim;
   final Collection bounceAnims;

   BounceAnimationRunnable(Launcher launcher, AnimatorSet anim, Collection bounceAnims) {
      this.launcher = launcher;
      this.anim = anim;
      this.bounceAnims = bounceAnims;
   }

   public final void run() {
      // playTogether has to come before start, so that every animation in the collection begins at
      // the same moment.
      this.anim.playTogether(this.bounceAnims);
      this.anim.start();
   }
}
