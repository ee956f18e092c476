/*
 * Overview button of type 3 that hands its click, with the tapped view, to the launcher's
 * onClickWallpaperPicker.
 */
package com.gs8.launcher;

import android.view.View;

final class WallpaperButtonClickListener extends OverviewButtonClickListener {
   final Launcher launcher;

   WallpaperButtonClickListener(Launcher launcher) {
      super(3);
      this.launcher = launcher;
   }

   public final void handleViewClick(View view) {
      this.launcher.onClickWallpaperPicker(view);
   }
}
