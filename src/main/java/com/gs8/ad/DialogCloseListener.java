/*
 * Finishes the held dialog activity on any tap, whichever view was clicked.
 */
package com.gs8.ad;

import android.view.View;

/**
 * Closes the ad dialog.
 */
final class DialogCloseListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    DialogCloseListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
