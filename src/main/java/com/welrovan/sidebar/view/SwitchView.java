/*
 * Builds a labelled toggle row from an inflated layout. Two XML attributes choose icon-only mode
 * and set the title. A click on the toggle area flips the checked state and reports this view's
 * index to a shared ValueChangeListener. In icon-only mode the switch image is hidden and the icon
 * container shown, otherwise the reverse. setActive greys the row out and blocks clicks, while
 * setChecked sets the state from code without calling the listener.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.sidebar.R;

public class SwitchView extends FrameLayout implements View.OnClickListener {
	
	private boolean iconOnly = false;
	
	private ValueChangeListener listener;
	
	private RelativeLayout toggleArea;
	
	private View overlay;
	
	private RelativeLayout iconContainer;
	
	private String title;
	
	private String label;
	
	private TextView titleView;
	private TextView summaryView;
	private ImageView switchIcon;
	
	private boolean checked = false;
	
	private int index;
	
	private boolean clickable = true;

	public SwitchView(Context context) {
		this(context, null, 0);
	}
	
	public SwitchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// The index loop visits only attributes set in XML; unset ones keep the field defaults,
		// false and null.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ar);
		
		int count = typedArray.getIndexCount();
		for (int i = 0; i < count; i++) {
			int attr = typedArray.getIndex(i);
			if (attr == R.styleable.ar_as) {
				iconOnly = typedArray.getBoolean(attr, false);
			} else if (attr == R.styleable.ar_at) {
				title = typedArray.getString(attr);
			}
		}
		typedArray.recycle();
		
		// Passing this with attachToRoot false makes the layout's size attributes become
		// FrameLayout params, which addView below then uses.
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.C, this, false);
		
		toggleArea = (RelativeLayout) contentView.findViewById(R.id.C);
		
		toggleArea.setOnClickListener(this);
		
		overlay = contentView.findViewById(R.id.E);
		
		titleView = (TextView) contentView.findViewById(R.id.K);
		
		titleView.setText(title);
		
		switchIcon = (ImageView) contentView.findViewById(R.id.I);
		
		iconContainer = (RelativeLayout) contentView.findViewById(R.id.J);
		
		summaryView = (TextView) contentView.findViewById(R.id.aP);
		
		if (iconOnly) {
			switchIcon.setVisibility(View.GONE);
		} else {
			iconContainer.setVisibility(View.GONE);
		}
		
		this.addView(contentView);
	}
	
	public final void hideOverlay() {
		if (overlay != null) {
			overlay.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The index is handed back in onValueChanged, so one listener can serve several switches.
	 */
	public final void setListener(ValueChangeListener l, int index) {
		listener = l;
		this.index = index;
	}
	
	public final void setSummary(String summary) {
		this.label = summary;
		summaryView.setText(summary);
	}
	
	/**
	 * An inactive switch keeps its checked state but ignores clicks, since onClick tests
	 * clickable.
	 */
	public final void setActive(boolean active) {
		int color = active ? getResources().getColor(R.color.t) : getResources().getColor(R.color.u);
		titleView.setTextColor(color);
		setEnabled(active);
		clickable = active;
	}
	
	public final void setChecked(boolean checked) {
		this.checked = checked;
		Drawable drawable = checked ? getResources().getDrawable(R.drawable.aa) : getResources().getDrawable(R.drawable.Z);
		switchIcon.setBackgroundDrawable(drawable);
	}
	
	public final boolean isChecked() {
		return this.checked;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing until a listener is set. The icon is redrawn only outside icon-only
		// mode, where it is visible. The new state is stored before the listener runs, so the
		// listener can read isChecked.
		if (listener != null && clickable) {
			checked = !checked;
			if (!iconOnly) {
				Drawable drawable = checked ? getResources().getDrawable(R.drawable.aa) : getResources().getDrawable(R.drawable.Z);
				switchIcon.setBackgroundDrawable(drawable);
			}
			listener.onValueChanged(index);
		}
	}

}
