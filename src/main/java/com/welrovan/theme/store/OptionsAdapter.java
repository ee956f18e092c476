package com.welrovan.theme.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of an options dialog; each row's tag is its text, which the click handler compares.
 */
public class OptionsAdapter extends ArrayAdapter<String> {
    public OptionsAdapter(Context context, List<String> options) {
        super(context, android.R.layout.simple_list_item_1, options);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setTag(getItem(position));
        return row;
    }
}
