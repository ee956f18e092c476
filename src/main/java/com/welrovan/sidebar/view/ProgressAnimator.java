/*
 * Runs on the progress bar's handler every 15 ms to animate a CleanTask. It first counts
 * startProgress down to 0. Once the task has set scaleFactor, it counts progressValue up to the
 * new percentage and ends with a toast giving the megabytes freed.
 */
package com.welrovan.sidebar.view;

import android.view.Gravity;
import android.widget.Toast;

import com.welrovan.sidebar.R;

final class ProgressAnimator implements Runnable {
	
	final CleanTask task;
	
	ProgressAnimator(CleanTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (task.startProgress > 0) {
			task.startProgress--;
			task.toolView.progressBar.setProgress(task.startProgress);
			task.toolView.progressBar.postDelayed(this, 15);
		} else if (task.toolView.scaleFactor != -1) {
			int target = Math.round(task.toolView.scaleFactor * 100);
			if (task.progressValue < target) {
				task.progressValue++;
				task.toolView.progressBar.setProgress(task.progressValue);
				task.toolView.progressBar.postDelayed(this, 15);
			} else {
				// sizes in MB
				float available = task.freeMemory >> 20;
				float startTime = task.usedBefore >> 20;
				
				// Used before minus used after, in whole MB: 3072 before and 2800 after gives 272,
				// while zero or a rise picks the other message.
				int result = (int) (startTime - available);
				Toast toast = null;
				if (result <= 0) {
					toast = Toast.makeText(task.toolView.context, R.string.i, Toast.LENGTH_SHORT);
				} else {
					toast = Toast.makeText(task.toolView.context, task.toolView.context.getString(R.string.j, result), Toast.LENGTH_SHORT);
				}
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			    
				task.toolView.progressBar.removeCallbacks(this);
			}
		}
	}

}
