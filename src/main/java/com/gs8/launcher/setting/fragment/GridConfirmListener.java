/*
 * Handles the confirm button of the drawer grid dialog. It passes the chosen row and column counts
 * under the keys the fragment reads, updates the fragment's grid summary and closes the dialog. It
 * then works out whether drawer icons and labels must shrink to fit the new cells, using cell
 * sizes derived from the current device profile's usable area and the chosen counts.
 */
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

    GridConfirmListener(DrawerPreFragment fragment, NumberPicker rowPicker, NumberPicker columnPicker, MaterialDialog dialog)
    {
        this.fragment = fragment;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        Context context = fragment.getContext();
        // These are the same keys, including the cloumn spelling, that DrawerPreFragment reads to
        // seed its pickers and summary.
        a_2.a(context).b(a_2.b(context), "pref_drawer_grid_row_size", rowPicker.getValue());
        a_2.a(context).b(a_2.b(context), "pref_drawer_grid_cloumn_size", columnPicker.getValue());
        fragment.pref_drawer_portrait_grid.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
        dialog.dismiss();
        Point cellSize = new Point();
        DeviceProfile deviceProfile = LauncherAppState.getInstance(fragment.getContext()).getInvariantDeviceProfile().getDeviceProfile(fragment.getContext());
        Point padding = deviceProfile.getTotalWorkspacePadding();
        // The usable width and height, each minus the workspace padding, are split by the chosen
        // column and row counts.
        cellSize.x = deviceProfile.calculateCellWidth(deviceProfile.availableWidthPx - padding.x, columnPicker.getValue());
        cellSize.y = deviceProfile.calculateCellHeight(deviceProfile.availableHeightPx - padding.y, rowPicker.getValue());
        // Shrink icons and labels when the new cells are smaller than the current icon size
        float scale = 100F;
        // scale keeps 100 as a marker for no change; otherwise it becomes a ratio below 1. For
        // example, with 100 px icons and 80 px wide cells, scale is 0.8. A 110 px cell height
        // gives 88, which is below 100, and min(0.8, 0.88) stays 0.8.
        float iconSize = deviceProfile.iconSizePx;
        float allAppsIconSize = deviceProfile.allAppsIconSizePx;
        if (cellSize.x < allAppsIconSize)
        {
            scale = cellSize.x / iconSize;
        }
        if (cellSize.y * 0.8D < allAppsIconSize)
        {
            scale = Math.min(scale, (cellSize.y / iconSize) * 0.8F);
        }
        // The same ratio is written as both the icon scale and the text size. When no shrink is
        // needed nothing is written, so earlier values remain.
        if (scale < 100F)
        {
            SettingsProvider.putFloat(fragment.getContext(), "ui_drawer_icon_scale", scale);
            SettingsProvider.putFloat(fragment.getContext(), "ui_drawer_text_size", scale);
        }
    }
}
