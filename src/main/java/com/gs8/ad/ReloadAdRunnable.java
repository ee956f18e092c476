/*
 * Posted by PremiumDialogManager.scheduleReloadAd two seconds after each call. Each run sends one
 * broadcast with the reload action through the application context.
 */
package com.gs8.ad;

import android.content.Intent;

import com.gs8.launcher.LauncherApplication;

final class ReloadAdRunnable implements Runnable {

	final PremiumDialogManager manager;

	ReloadAdRunnable(PremiumDialogManager manager) {

		this.manager = manager;
	}

	@Override
	public final void run() {

		Intent intent = new Intent("com.welrovan.s8.galaxys.launcher_RELOAD_AD_ACTION");
		LauncherApplication.getContext().sendBroadcast(intent);
	}
}
