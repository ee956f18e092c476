/*
 * Runnable that keeps a set of restore updates and passes it unchanged to the launcher's
 * bindRestoreItemsChange when run.
 */
package com.gs8.launcher;

import java.util.HashSet;

final class BindRestoreItemsChangeRunnable implements Runnable {
	final Launcher launcher;
	final HashSet updates;

	BindRestoreItemsChangeRunnable(Launcher launcher, HashSet updates) {
		this.launcher = launcher;
		this.updates = updates;
	}

	public final void run() {
		this.launcher.bindRestoreItemsChange(this.updates);
	}
}
