package com.gs8.launcher;

import android.view.View;

final class Launcher$16 extends OverviewButtonClickListener {
   final Launcher this$0;

   /**
    * Overview button listener built with base value 2 that opens the add-widget screen.
    */
   Launcher$16(Launcher launcher) {
      super(2);
      this.this$0 = launcher;
   }

   public final void handleViewClick(View view) {
      this.this$0.onClickAddWidgetButton(view);
   }
}
