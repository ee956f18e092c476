package com.welrovan.sidebar;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.view.View;

/**
 * Turns the flashlight on, with the first camera that has one, and closes the guide.
 */
final class FlashlightOkListener implements View.OnClickListener {
    final FlashlightGuideActivity activity;

    FlashlightOkListener(FlashlightGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameras.getCameraIdList()) {
                cameras.setTorchMode(id, true);
                break;
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            // no flashlight to turn on
        }
        activity.finish();
    }
}
