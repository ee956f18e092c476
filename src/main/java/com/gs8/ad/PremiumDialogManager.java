/*
 * Lazily created singleton that schedules the premium dialog and an ad-reload broadcast.
 * showDialog stores the source and posts one shared runnable: to the creating thread's looper
 * after 500 ms for "setting" and "edit_mode", otherwise to the launcher worker looper after 100
 * ms. The pending post on that handler is removed first, so rapid calls collapse into one showing,
 * which uses the latest source.
 */
package com.gs8.ad;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gs8.launcher.LauncherModel;

@SuppressLint("ApplySharedPref")
public class PremiumDialogManager {

	public static final String TAG = PremiumDialogManager.class.getName();

	private static PremiumDialogManager instance;

	String source = "";

	private Handler workerHandler;
	private Handler mainHandler;

	private Runnable showDialogRunnable;

	private PremiumDialogManager() {
		workerHandler = new Handler(LauncherModel.getWorkerLooper());
		// myLooper() is the looper of the thread that first calls getInstance; it is null on a
		// thread without one, and the Handler constructor then throws.
		mainHandler = new Handler(Looper.myLooper());
		showDialogRunnable = new PremiumDialogRunnable(this);
	}

	public static PremiumDialogManager getInstance() {
		if (instance == null) {
			instance = new PremiumDialogManager();
		}
		return instance;
	}

	public final void showDialog(String source) {
		this.source = source;
		if (TextUtils.equals(source, "setting") || TextUtils.equals(source, "edit_mode")) {

			mainHandler.removeCallbacks(showDialogRunnable);
			mainHandler.postDelayed(showDialogRunnable, 500);
		} else {

			workerHandler.removeCallbacks(showDialogRunnable);
			workerHandler.postDelayed(showDialogRunnable, 100);
		}
	}

	public final void scheduleReloadAd() {

		// Each call posts a new runnable, so repeated calls each send a broadcast two seconds
		// later.
		mainHandler.postDelayed(new ReloadAdRunnable(this), 2000);
	}
}
