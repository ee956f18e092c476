package com.kk.preferencelib.preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/** Stand-in for the maker's preference library: a list preference whose summary is its chosen entry. */
public class SummaryListPreference extends ListPreference {
    public SummaryListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getSummary() {
        return getEntry();
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        notifyChanged();
    }
}
