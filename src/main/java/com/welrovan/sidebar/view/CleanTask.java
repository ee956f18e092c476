/*
 * Frees memory in the background, then shows the new used and available sizes and animates the
 * progress bar. The bar counts down from the old used fraction to zero and then climbs to the new
 * one. onPreExecute seeds the starting values, sets scaleFactor to -1 and posts a
 * ProgressAnimator. onPostExecute stores the new fraction and used bytes in the view and in
 * preferences, posts the same runnable again and clears isCleaning. ProgressAnimator reads
 * startProgress, progressValue, freeMemory and usedBefore straight from this task.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.utils.MemoryUtils;
import com.welrovan.sidebar.utils.SizeFormatter;

final class CleanTask extends AsyncTask<Object, Object, Object> {
	
	final CleanupToolView toolView;
	
	int startProgress;
	int progressValue;
	
	String availableText = "";
	String usedText = "";
	
	long totalMemory = 0;
	long freeMemory = 0;
	/** Memory in use before the clean, which the toast compares with what is left in use. */
	long usedBefore;
	
	CleanTask(CleanupToolView view) {
		toolView = view;
	}

	@Override
	protected final Object doInBackground(Object... params) {
        MemoryUtils.cleanMemory(toolView.context);
        totalMemory = MemoryUtils.getTotalMemory();
        // Total minus available, so freeMemory holds the bytes still in use after the clean, not
        // the free bytes.
        freeMemory = totalMemory - MemoryUtils.getAvailableMemory(toolView.context);
        usedText = SizeFormatter.format(freeMemory);
        availableText = SizeFormatter.format(MemoryUtils.getAvailableMemory(toolView.context));
		return 0;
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
        
        SharedPreferences preferences = toolView.context.getSharedPreferences("cleanup_widget_pref", 0);
        // Used fraction between 0 and 1: 2.8 GB used of 4 GB gives 0.7, which the animator turns
        // into a target of 70.
        float scaleFactor = (float) freeMemory / totalMemory;
        preferences.edit().putFloat("progress", scaleFactor).commit();
        
        toolView.progressStart = scaleFactor;
        toolView.scaleFactor = scaleFactor;

        if (toolView.progressBar != null && toolView.updateRunnable != null) {
        	// Once its countdown ends, the animator stops posting itself while scaleFactor is -1,
        	// so this post is what starts the climb to the new value.
        	toolView.progressBar.postDelayed(toolView.updateRunnable, 15);
		}
        
        preferences.edit().putLong("RemainMemorySize", freeMemory).commit();
        
        toolView.startTime = freeMemory;
        
        toolView.isCleaning = false;
    }

    @Override
    protected final void onPreExecute() {
    	SharedPreferences preferences = toolView.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
    	// Zero means the view holds no value yet, so the last saved fraction and used size become
    	// the starting point of the animation and the baseline of the toast.
    	if (toolView.progressStart == 0) {
			toolView.progressStart = preferences.getFloat("progress", 0);
		}
    	if (toolView.startTime == 0) {
			toolView.startTime = preferences.getLong("RemainMemorySize", 0);
		}
    	usedBefore = toolView.startTime;
    	toolView.isCleaning = true;
    	// -1 marks that the new value is not known yet
    	toolView.scaleFactor = -1;
    	// Fraction to percent: 0.62 becomes 62 countdown steps of 15 ms each.
    	startProgress = Math.round(toolView.progressStart * 100);
    	progressValue = 0;
    	if (toolView.progressBar != null) {
    		toolView.updateRunnable = new ProgressAnimator(this);
            toolView.progressBar.postDelayed(toolView.updateRunnable, 15);
		}
    	super.onPreExecute();
    }

}
