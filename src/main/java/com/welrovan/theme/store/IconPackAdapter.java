/*
 * Adapts a list of store ThemeInfo objects into TextView rows. Each row shows the pack's name,
 * with the app icon above it. The applied pack is coloured light blue and the others dark grey.
 * release swaps in an empty list so the view clears.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.theme.store.model.ThemeInfo;

import java.util.List;

/**
 * The installed icon packs, each its icon and name; the applied one is marked.
 */
public class IconPackAdapter extends BaseAdapter {
    private final Context context;
    private List<ThemeInfo> packs;

    public IconPackAdapter(Context context, List<ThemeInfo> packs) {
        this.context = context;
        this.packs = packs;
    }

    /**
     * Only the reference changes and the caller's list is left as it was. getCount then returns 0
     * and the view empties.
     */
    public void release() {
        packs = java.util.Collections.emptyList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return packs.size();
    }

    @Override
    public ThemeInfo getItem(int position) {
        return packs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row this adapter makes is a TextView, so a recycled view can be cast back to one.
        TextView item = convertView != null ? (TextView) convertView : new TextView(context);
        ThemeInfo pack = getItem(position);
        item.setText(pack.title);
        item.setTextColor(pack.applied ? Color.rgb(0x03, 0xA9, 0xF4) : Color.DKGRAY);
        try {
            item.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getPackageManager().getApplicationIcon(pack.packageName), null, null);
        } catch (PackageManager.NameNotFoundException e) {
            // Rows are recycled, so without this clearing a pack whose package is gone would keep
            // the previous row's icon.
            item.setCompoundDrawables(null, null, null, null);
        }
        return item;
    }
}
