/*
 * Adapts the activity's mAppsListItem to list rows. It reads that list on every call, so changes
 * show after notifyDataSetChanged. The picked row is the static CleanerActivity.index, which the
 * uninstall button's listener also reads.
 */
package com.welrovan.sidebar;

import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.battery.model.AppItem;

/**
 * The cleaner's rows: icon, name, install date and size; a tap picks the app to uninstall.
 */
final class InstallAdapter extends BaseAdapter {
    final CleanerActivity activity;

    InstallAdapter(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.mAppsListItem.size();
    }

    @Override
    public AppItem getItem(int position) {
        return activity.mAppsListItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old contents, so every field, the radio state and the click
        // listener are set again below for the new position.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.cleaner_item, parent, false);
        AppItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.cleaner_icon)).setImageDrawable(item.icon);
        ((TextView) row.findViewById(R.id.cleaner_name)).setText(item.appName);
        ((TextView) row.findViewById(R.id.cleaner_detail)).setText(DateFormat.getDateFormat(activity)
                .format(item.getInstallTime()) + "  " + Formatter.formatFileSize(activity, item.codeSize));
        ((RadioButton) row.findViewById(R.id.cleaner_pick)).setChecked(position == CleanerActivity.index);
        // A click stores this row's position in the shared static index and redraws all rows, so
        // only the newly picked row shows as checked.
        row.setOnClickListener(v -> {
            CleanerActivity.index = position;
            notifyDataSetChanged();
        });
        return row;
    }
}
