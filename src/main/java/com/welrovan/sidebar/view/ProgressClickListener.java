/*
 * Click handler that, unless a clean is already running, logs a sidebar_click_memory event and
 * starts a cleanup on the tool view.
 */
package com.welrovan.sidebar.view;

import android.view.View;

import com.analytics.agent.AnalyticsAgent;

final class ProgressClickListener implements View.OnClickListener {
	
	final CleanupToolView toolView;
	
	ProgressClickListener(CleanupToolView view) {
		toolView = view;
	}

	@Override
	public final void onClick(View v) {
		if (!toolView.isCleaning) {
			AnalyticsAgent.onEvent(toolView.context, "sidebar_click_memory");
			toolView.startCleanup();
		}
	};

}
