/*
 * Shows a guide screen whose ok and skip buttons each get their own listener, and offers a static
 * launch helper.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class FlashlightGuideActivity extends Activity {

    public static void launch(Context context) {
        // No new-task flag is added, so the context should be an Activity; other context types
        // need that flag to start an activity.
        context.startActivity(new Intent(context,FlashlightGuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashlight_guide);

        View ok =findViewById(R.id.guide_ok);
        View skip = findViewById(R.id.guide_skip);
        ok.setOnClickListener(new FlashlightOkListener(this));
        skip.setOnClickListener(new FlashlightSkipListener(this));
    }
}
