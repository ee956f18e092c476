/*
 * Each startAddGuideView call adds a new overlay TextView at the bottom of the screen through the
 * WindowManager. The view takes no focus and no touches. It slides up from 200 pixels below and is
 * removed five seconds later by a callback posted on the view itself.
 */
package com.gs8.launcher.appbadge;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrovan.s8.galaxys.launcher.R;

/**
 * Where the launcher may draw over other apps: a guide line at the bottom of the system's
 * notification-access screen that slides in and goes after a few seconds.
 */
public class NotificationAccessGuideAnimManager {
    private static final long SHOW_TIME = 5000;
    private final Context mContext;

    public NotificationAccessGuideAnimManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public void startAddGuideView() {
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final TextView guide = new TextView(mContext);
        guide.setText(R.string.notification_access_guide);
        guide.setBackgroundColor(0xE0000000);
        guide.setTextColor(0xFFFFFFFF);
        guide.setPadding(32, 32, 32, 32);
        // Uses TYPE_APPLICATION_OVERLAY from Android O on and the older phone type before it; both
        // need draw-over-apps permission. The flags let touches pass through to the screen below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        windowManager.addView(guide, params);
        guide.setTranslationY(200);
        guide.animate().translationY(0).start();
        // Each call schedules its own removal, so repeated calls stack separate guides that each
        // leave after SHOW_TIME.
        guide.postDelayed(() -> windowManager.removeView(guide), SHOW_TIME);
    }
}
