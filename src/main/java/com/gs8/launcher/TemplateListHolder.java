/*
 * Caches the image and label views of one grid cell, so binding avoids repeated lookups.
 */
package com.gs8.launcher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.s8.galaxys.launcher.R;

final class TemplateListHolder extends RecyclerView.ViewHolder {
    ImageView iv;
    TextView tv;

    final EditInfoActivity activity;
    /**
     * Both views are found once, when the adapter creates the cell from the template item layout.
     */
    public TemplateListHolder(EditInfoActivity activity, View v) {
        super(v);
        this.activity = activity;
        iv = (ImageView) v.findViewById(R.id.template_item);
        tv = (TextView) v.findViewById(R.id.tv_template);
    }
}
