/*
 * Overview button of type 4 that hands its click, with the tapped view, to the launcher's
 * onClickSettingsButton.
 */
package com.gs8.launcher;

import android.view.View;

final class SettingsButtonClickListener extends OverviewButtonClickListener {
   final Launcher launcher;

   SettingsButtonClickListener(Launcher launcher) {
      super(4);
      this.launcher = launcher;
   }

   public final void handleViewClick(View view) {
      this.launcher.onClickSettingsButton(view);
   }
}
