/*
 * Frees memory in the background and then opens ClearAdDialogActivity with the outcome.
 * doInBackground measures available memory before and after the clean, turns the result into a
 * dial angle and a message and stores them in an Intent; onPostExecute starts that Intent on the
 * main thread. The context is held weakly, and when it is gone nothing is built or started.
 */
package com.gs8.ad;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.sidebar.utils.MemoryUtils;

import java.lang.ref.WeakReference;

final class ClearResultTask extends AsyncTask<Object, Object, Object> {
    WeakReference<Context> contextRef;
    Intent intent;

    ClearResultTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        float startAngle;
        float sweepAngle;
        String message;
        Context context = this.contextRef.get();
        if (context != null) {
            long ramAvailable = MemoryUtils.getAvailableMemory(context);
            long totalRam = MemoryUtils.getTotalMemory();
            MemoryUtils.cleanMemory(context);
            long newRam = MemoryUtils.getAvailableMemory(context);
            long released = newRam - ramAvailable;
            startAngle = 360.0F;
            // Share of total memory still in use after cleaning, scaled to 360 degrees: a total of
            // 4000 with 1000 available gives 3000 / 4000 × 360 = 270.
            sweepAngle = (float) (totalRam - newRam) / totalRam * startAngle;
            // Shifting by 20 divides by 1,048,576, so 52,428,800 becomes 50; a gain of zero or a
            // drop in available memory selects the nothing-to-release message.
            int releaseSize = (int) (Math.abs(released) >> 20L);
            if (released > 0) {
                message = context.getString(R.string.cleaner_widget_toast_have_release,
                        String.valueOf(releaseSize));
            } else {
                message = context.getResources()
                        .getString(R.string.cleaner_widget_toast_have_nothing_to_release);
            }
            this.intent = new Intent();
            this.intent.putExtra("sweepAngle", sweepAngle);
            this.intent.putExtra("message", message);
            this.intent.setClass(context, ClearAdDialogActivity.class);
            this.intent.putExtra("extra_charging_ad", true);
            this.intent.putExtra("extra_ad_place", "unlock_screen");
            this.intent.setFlags(268435456);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object param) {
        super.onPostExecute((Void) param);
        Context context = this.contextRef.get();
        if (context != null && intent != null) {
            context.startActivity(intent);
        }
    }
}
