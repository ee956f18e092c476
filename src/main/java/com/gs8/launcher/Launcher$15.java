package com.gs8.launcher;

import android.view.View;

final class Launcher$15 extends OverviewButtonClickListener {
   final Launcher this$0;

   /**
    * Overview button listener built with base value 3 that opens the wallpaper picker.
    */
   Launcher$15(Launcher launcher) {
      super(3);
      this.this$0 = launcher;
   }

   public final void handleViewClick(View view) {
      this.this$0.onClickWallpaperPicker(view);
   }
}
