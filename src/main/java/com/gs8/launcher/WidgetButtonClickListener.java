/*
 * Overview button of type 2 that hands its click, with the tapped view, to the launcher's
 * onClickAddWidgetButton.
 */
package com.gs8.launcher;

import android.view.View;

final class WidgetButtonClickListener extends OverviewButtonClickListener {
   final Launcher launcher;

   WidgetButtonClickListener(Launcher launcher) {
      super(2);
      this.launcher = launcher;
   }

   public final void handleViewClick(View view) {
      this.launcher.onClickAddWidgetButton(view);
   }
}
