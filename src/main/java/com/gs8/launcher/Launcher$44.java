package com.gs8.launcher;

import java.util.HashSet;

final class Launcher$44 implements Runnable {
	final Launcher this$0;
	final HashSet updates;

	Launcher$44(Launcher launcher, HashSet updates) {
		this.this$0 = launcher;
		this.updates = updates;
	}

	/**
	 * Applies the captured restore-item updates when this runnable executes.
	 */
	public final void run() {
		this.this$0.bindRestoreItemsChange(this.updates);
	}
}
