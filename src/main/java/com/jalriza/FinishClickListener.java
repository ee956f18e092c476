/*
 * Calls finish on the given IncentiveActivity whenever the view this listener is set on is
 * clicked.
 */
package com.jalriza;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final IncentiveActivity activity;

    FinishClickListener(final IncentiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
