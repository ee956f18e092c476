/*
 * Click handler that, unless a clean is already running, records a sidebar_click_memory event and
 * tells the tool view to start cleaning.
 */
package com.welrovan.sidebar.view;

import android.view.View;

import com.analytics.agent.AnalyticsAgent;

final class ToolClickListener implements View.OnClickListener {
	
	final CleanupToolView toolView;
	
	ToolClickListener(CleanupToolView view) {
		toolView = view;
	}

	@Override
	public final void onClick(View v) {
		if (!toolView.isCleaning) {
			AnalyticsAgent.onEvent(toolView.context, "sidebar_click_memory");
			toolView.startCleanup();
		}
	}

}
