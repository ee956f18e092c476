package com.gs8.launcher.setting.fragment;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.NumberPicker;

import com.gs8.launcher.DeviceProfile;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.dialog.MaterialDialog;
import com.gs8.launcher.setting.SettingsProvider;
import com.liblauncher.a.a_2;

final class GridConfirmListener implements View.OnClickListener
{
    final NumberPicker columnPicker;
    final MaterialDialog dialog;
    final DrawerPreFragment fragment;
    final NumberPicker rowPicker;

    GridConfirmListener(DrawerPreFragment drawerprefragment, NumberPicker numberpicker, NumberPicker numberpicker1, MaterialDialog materialdialog)
    {
        fragment = drawerprefragment;
        rowPicker = numberpicker;
        columnPicker = numberpicker1;
        dialog = materialdialog;
    }

    public final void onClick(View view)
    {
        StringBuilder stringbuilder = (new StringBuilder("numLandscapeRows=")).append(rowPicker.getValue()).append("numLandscapeColumns=").append(columnPicker.getValue());
        Context context = fragment.getContext();
        int i = rowPicker.getValue();
        a_2.a(context).b(a_2.b(context), "pref_drawer_grid_row_size", i);
        Context context1 = fragment.getContext();
        int j = columnPicker.getValue();
        a_2.a(context1).b(a_2.b(context1), "pref_drawer_grid_cloumn_size", j);
        fragment.pref_drawer_portrait_grid.setSummary((new StringBuilder()).append(rowPicker.getValue()).append(" x ").append(columnPicker.getValue()).toString());
        dialog.dismiss();
        Point point = new Point();
        DeviceProfile deviceprofile = LauncherAppState.getInstance(fragment.getContext()).getInvariantDeviceProfile().getDeviceProfile(fragment.getContext());
        Point point1 = deviceprofile.getTotalWorkspacePadding();
        point.x = deviceprofile.calculateCellWidth(deviceprofile.availableWidthPx - point1.x, columnPicker.getValue());
        point.y = deviceprofile.calculateCellHeight(deviceprofile.availableHeightPx - point1.y, rowPicker.getValue());
        // Shrink icons and labels when the new cells are smaller than the current icon size
        float f = 100F;
        float f1 = deviceprofile.iconSizePx;
        float f2 = deviceprofile.allAppsIconSizePx;
        if ((float)point.x < f2)
        {
            f = ((float)point.x / f1);
        }
        if ((double)point.y * 0.80000000000000004D < (double)f2)
        {
            f = Math.min(f, ((float)point.y / f1) * 0.8F);
        }
        if (f < 100F)
        {
            SettingsProvider.putFloat(fragment.getContext(), "ui_drawer_icon_scale", f);
            SettingsProvider.putFloat(fragment.getContext(), "ui_drawer_text_size", f);
        }
    }
}
