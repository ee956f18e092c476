/*
 * Reads memory usage without cleaning, then shows the used and available sizes in the tool view's
 * texts, choosing strings as CleanTask does. When a progress bar exists, it sets the bar straight
 * to the used percentage. It also stores the used fraction in progressStart and the used bytes in
 * startTime, which CleanTask.onPreExecute takes as its starting point and its toast baseline.
 */
package com.welrovan.sidebar.view;

import android.os.AsyncTask;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.utils.MemoryUtils;
import com.welrovan.sidebar.utils.SizeFormatter;

final class ScanTask extends AsyncTask<Object, Object, Object> {
	
	private long totalMemory;
	
	private long usedMemory;
	
	private String availableText;
	
	private String usedText;
	
	final CleanupToolView toolView;
	
	ScanTask(CleanupToolView view) {
		toolView = view;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		totalMemory = MemoryUtils.getTotalMemory();
		// Total minus available gives the bytes in use.
		usedMemory = totalMemory - MemoryUtils.getAvailableMemory(toolView.context);
		usedText = SizeFormatter.format(usedMemory);
		availableText = SizeFormatter.format(MemoryUtils.getAvailableMemory(toolView.context));
		return null;
	}

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Integer) result);
        
        if (toolView.titleView != null) {
			if (toolView.viewStyle == 4) {
				toolView.titleView.setText(toolView.context.getString(R.string.h, usedText));
			} else {
				toolView.titleView.setText(toolView.context.getString(R.string.g, usedText));
			}
		}
		
		if (toolView.summaryView != null) {
			if (toolView.viewStyle == 4) {
				toolView.summaryView.setText(toolView.context.getString(R.string.f, availableText));
			} else {
				toolView.summaryView.setText(toolView.context.getString(R.string.e, availableText));
			}
		}
		
		if (toolView.progressBar != null) {
			// Example: 3 GB used of 4 GB gives 0.75 and a bar at 75.
			float scaleFactor = (float) usedMemory / totalMemory;
			toolView.progressStart = scaleFactor;

			toolView.startTime = usedMemory;
			
			toolView.progressBar.setProgress(Math.round(scaleFactor * 100));
		}
    }

}
