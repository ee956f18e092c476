package com.gs8.launcher;

import android.animation.AnimatorSet;

import java.util.Collection;

final class Launcher$33 implements Runnable {
   final Launcher this$0;
   final AnimatorSet val$anim;
   final Collection val$bounceAnims;

   Launcher$33(Launcher launcher, AnimatorSet anim, Collection bounceAnims) {
      this.this$0 = launcher;
      this.val$anim = anim;
      this.val$bounceAnims = bounceAnims;
   }

   /**
    * All bounce animations join the one set so they play together. The set is started only
    * afterwards.
    */
   public final void run() {
      this.val$anim.playTogether(this.val$bounceAnims);
      this.val$anim.start();
   }
}
