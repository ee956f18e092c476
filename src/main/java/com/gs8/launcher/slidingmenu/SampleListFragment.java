/*
 * Hosts a SidebarContainerView as this fragment's content: the view is built from the activity
 * context and released when the fragment is destroyed. The activity context is captured in
 * onCreate, which Android runs before onCreateView and onActivityCreated, and both of those use
 * it.
 */
package com.gs8.launcher.slidingmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.sidebar.SidebarContainerView;

public final class SampleListFragment extends Fragment {
	
	/**
	 * True only if the resources reported landscape when onActivityCreated ran; false before that.
	 */
	private boolean isLandscape = false;
	private Context mContext;
	SidebarContainerView sidebarView;
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Configuration configuration = mContext.getResources()
				.getConfiguration();
		isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// A new sidebar replaces the field each time the view is recreated.
    	sidebarView = new SidebarContainerView(mContext);
        return sidebarView.getView();
    }

    @Override
    public final void onDestroy() {
    	super.onDestroy();
    	// The sidebar is null if onCreateView never ran.
    	if (sidebarView != null) {
    		sidebarView.release(mContext);
    	}
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
