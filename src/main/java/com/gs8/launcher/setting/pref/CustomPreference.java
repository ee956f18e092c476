/*
 * Preference that lets a caller replace the contents of its widget frame at runtime and be told
 * each time its row view is produced. getView notifies the OnPreferenceVisibleListener after the
 * row is bound. onBindView keeps the latest bound row. setWidgetLayout swaps the frame's children
 * for one square view, sized from a dimension resource.
 */
package com.gs8.launcher.setting.pref;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.s8.galaxys.launcher.R;

public class CustomPreference extends Preference {
    private View mView;
    private OnPreferenceVisibleListener mOnVisibleListener;

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View v = super.getView(convertView, parent);
        // super.getView binds the row through onBindView, so mView is current by the time the
        // listener calls setWidgetLayout. The listener's return value is ignored.
        if (mOnVisibleListener != null) {
            mOnVisibleListener.onPreferenceVisible();
        }
        return v;
    }

    @Override
    protected void onBindView(View view) {
        mView = view;
        super.onBindView(view);
    }

    public final void setOnPreferenceVisibleListener(OnPreferenceVisibleListener listener) {
        mOnVisibleListener = listener;
    }

    public final void setWidgetLayout(View view) {
        // Does nothing until a row has been bound, or when the layout has no widget_frame.
        if (mView != null) {
            ViewGroup widgetContainer = (ViewGroup) mView.findViewById(android.R.id.widget_frame);
            if (widgetContainer != null) {
                widgetContainer.setVisibility(View.VISIBLE);
                int iconSize = getContext().getResources().getDimensionPixelOffset(
                        R.dimen.icon_list_preference_preview_width);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(iconSize, iconSize);
                final int count = widgetContainer.getChildCount();
                if (count > 0) {
                    widgetContainer.removeViews(0, count);
                }
                widgetContainer.addView(view, lp);
            }
        }
    }
}
