/*
 * Click handler for MyIncentiveActivity. A user that AppUtil already reports as prime gets a long
 * toast and the activity closes; anyone else is sent to PrimeActivity while the activity stays
 * open.
 */
package com.gs8.ad;

import android.view.View;
import android.widget.Toast;

import com.gs8.ad.billing.PrimeActivity;
import com.gs8.launcher.util.AppUtil;
import com.welrovan.s8.galaxys.launcher.R;

final class PrimeClickListener implements View.OnClickListener {

	final MyIncentiveActivity activity;

	PrimeClickListener(MyIncentiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (AppUtil.isPrimeUser(activity)) {
			Toast.makeText(activity, R.string.prime_user, Toast.LENGTH_LONG).show();
			activity.finish();
		} else {
			PrimeActivity.launch(activity);
		}
	}
}
