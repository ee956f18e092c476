package com.gs8.launcher.appbadge;

import android.content.Context;
import android.widget.Toast;

import com.welrovan.s8.galaxys.launcher.R;

/**
 * Tells the user, over the system's notification-access screen, to switch the launcher on.
 */
public class GuideAnimToast {
    private final Context mContext;

    public GuideAnimToast(Context context) {
        mContext = context.getApplicationContext();
    }

    public void startAddGuideView() {
        Toast.makeText(mContext, R.string.notification_access_guide, Toast.LENGTH_LONG).show();
    }
}
