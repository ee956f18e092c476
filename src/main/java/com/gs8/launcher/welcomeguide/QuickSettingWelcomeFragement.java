/*
 * Fragment for the opening welcome page, which only inflates its layout and wires no views, clicks
 * or settings.
 */
package com.gs8.launcher.welcomeguide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.s8.galaxys.launcher.R;

public final class QuickSettingWelcomeFragement extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_setting_wel_fragment, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
