/*
 * Checkbox preference that shows a material Switch in place of the platform checkbox and keeps the
 * switch and the stored state in step. onBindView syncs the switch without animation and chooses
 * the summary text. onClick and the switch callback share mPreferenceClick. As a result, a row tap
 * consults the change listener once, and a direct toggle of the switch is checked by the callback.
 */
package com.gs8.launcher.setting.pref;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.welrovan.s8.galaxys.launcher.R;
import com.rey.material.widget.Switch;

public class CheckBoxPreference extends android.preference.CheckBoxPreference {
    private Switch mCheckboxView;

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWidgetLayoutResource(R.layout.preference_widget_switch);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        Switch checkboxView = (Switch)view.findViewById(android.R.id.checkbox);
        if (checkboxView != null) {
            // The listener is detached first, so syncing a recycled view to isChecked() doesn't
            // fire onCheckedChanged and write the value back.
            checkboxView.setOnCheckedChangeListener((Switch.OnCheckedChangeListener) null);
            checkboxView.setCheckedImmediately(isChecked());
            mCheckboxView = checkboxView;
            mCheckboxView.setOnCheckedChangeListener(mOnCheckedListener);
        }
        TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
        if (summaryView != null) {
            boolean useDefaultSummary = true;
            boolean isChecked = isChecked();
            CharSequence summaryOn = getSummaryOn();
            CharSequence summaryOff = getSummaryOff();
            // Summary priority is summaryOn when checked, summaryOff when unchecked, then the
            // general summary. If all of them are empty, the view is hidden.
            if (isChecked && !TextUtils.isEmpty(summaryOn)) {
                summaryView.setText(summaryOn);
                useDefaultSummary = false;
            } else if (!isChecked && !TextUtils.isEmpty(summaryOff)) {
                summaryView.setText(summaryOff);
                useDefaultSummary = false;
            }

            if (useDefaultSummary) {
                CharSequence summary = getSummary();
                if (!TextUtils.isEmpty(summary)) {
                    summaryView.setText(summary);
                    useDefaultSummary = false;
                }
            }

            int newVisibility = View.GONE;
            if (!useDefaultSummary) {
                // Someone has written to it
                newVisibility = View.VISIBLE;
            }
            if (newVisibility != summaryView.getVisibility()) {
                summaryView.setVisibility(newVisibility);
            }
            // For the default-launcher row, the text is red unless it equals the app name. In that
            // case it takes textColorSecondary from the current theme, since the style id is 0.
            if (TextUtils.equals(getKey(), "pref_set_default_launcher")) {
                String s = summaryView.getText().toString();
                if (TextUtils.equals(getContext().getResources().getString(R.string.app_name), s)) {
                    TypedValue value = new TypedValue();
                    int[] attrs = new int[] { android.R.attr.textColorSecondary };
                    int indexOfAttr = 0;
                    TypedArray a = getContext().obtainStyledAttributes(value.resourceId, attrs);
                    summaryView.setTextColor(a.getColor(indexOfAttr, 0));
                    a.recycle();
                } else {
                    summaryView.setTextColor(Color.RED);
                }
            }
        }
    }

    private Switch.OnCheckedChangeListener mOnCheckedListener = new Switch.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(Switch view, boolean checked) {
            // The stored state still holds the old value here, so newValue is the value the user
            // is switching to.
            boolean newValue = !isChecked();
            // When onClick started the toggle, the listener has already agreed and isn't asked
            // again. A refusal on a direct toggle flips the switch back without animation. The
            // flag is reset either way.
            if (!mPreferenceClick && !callChangeListener(newValue)) {
                view.setCheckedImmediately(!checked);
            } else {
                setChecked(checked);
            }
            mPreferenceClick = false;
        }
    };

    boolean mPreferenceClick;
    @Override
    protected void onClick() {
        boolean newValue = !isChecked();
        mPreferenceClick = true;
        if (callChangeListener(newValue)) {
            // This is expected to reach mOnCheckedListener, which stores the value. If the switch
            // has no Handler, meaning it isn't attached, the value is stored directly.
            mCheckboxView.setChecked(newValue);
            if (mCheckboxView.getHandler() == null) {
                setChecked(newValue);
            }
        } else {
            // Clearing the flag on refusal means a later direct toggle still consults the
            // listener.
            mPreferenceClick = false;
        }
    }
}
