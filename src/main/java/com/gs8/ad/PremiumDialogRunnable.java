/*
 * Shows the premium dialog through AppUtil. It reads the manager's source when it runs rather than
 * when posted, so it uses the source of the latest showDialog call.
 */
package com.gs8.ad;

import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.AppUtil;

final class PremiumDialogRunnable implements Runnable {

	final PremiumDialogManager manager;

	PremiumDialogRunnable(PremiumDialogManager manager) {

		this.manager = manager;
	}

	@Override
	public final void run() {

		AppUtil.showPremiumDialog(LauncherApplication.getContext(), manager.source);
	}
}
