/*
 * Base fragment for the settings screens that shares context handling and list styling. onCreate
 * sets the inherited mContext to the application context, so subclasses may use mContext only
 * after calling super.onCreate. The list divider height of 1 is applied both when the view is
 * created and on every resume.
 */
package com.gs8.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.b.a.d;
import com.gs8.launcher.Utilities;

public class SettingPreFragment extends BasePreferenceFragment {
    @Override
    public Context getContext() {
        // Fragment.getContext exists only from Marshmallow, so older versions fall back to the
        // host activity.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            return super.getContext();
        } else {
            return getActivity();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = super
                .onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            ListView lv = (ListView) view.findViewById(android.R.id.list);
            if (lv != null)
                lv.setDividerHeight(1);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the d.b call in onResume, each taking the host activity.
        d.a(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        d.b(getActivity());
        View view = getView();
        if (view != null) {
            ListView lv = (ListView) view.findViewById(android.R.id.list);
            // Applied again on resume so each return to the screen keeps the one-unit divider
            // height.
            if (lv != null)
                lv.setDividerHeight(1);
        }
    }
}
