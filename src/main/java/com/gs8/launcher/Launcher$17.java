package com.gs8.launcher;

import android.view.View;

final class Launcher$17 extends OverviewButtonClickListener {
   final Launcher this$0;

   /**
    * Overview button listener built with base value 4 that opens the settings.
    */
   Launcher$17(Launcher launcher) {
      super(4);
      this.this$0 = launcher;
   }

   public final void handleViewClick(View view) {
      this.this$0.onClickSettingsButton(view);
   }
}
