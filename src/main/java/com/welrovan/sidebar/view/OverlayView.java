/*
 * Keeps one full-screen, tinted, untouchable window over other apps as an eye-care filter, with
 * its alpha taken from EyeSettings. getInstance shares a single instance bound to the application
 * context. createOverlay builds the window manager, the layout params and the colored FrameLayout
 * lazily, and each public method builds them first if any is missing. updateLayoutParams sizes the
 * window to the screen plus the navigation bar, and the shown flag keeps the adds and removes
 * paired. refreshSchedule applies the start and end times saved in EyeSettings.
 */
package com.welrovan.sidebar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.utils.EyeSettings;
import com.welrovan.sidebar.utils.StatusBarUtils;

import java.lang.reflect.Method;
import java.util.Calendar;

@SuppressLint("InlinedApi")
public final class OverlayView {
	
	public static OverlayView instance;
	
	private Context context;
	
	private FrameLayout overlayView;
	
	private WindowManager windowManager;
	
	private LayoutParams layoutParams;
	
	private boolean shown = false;
	
	/**
	 * Lasts one call: when it is true on entry to refreshSchedule, the out-of-window branches skip
	 * hiding, and every path there resets it to false.
	 */
	public boolean active;
	
	private OverlayView(Context context) {
		this.context = context;
	}
	
	/**
	 * Starts from the framework's config_showNavigationBar boolean, then reads qemu.hw.mainkeys
	 * through SystemProperties by reflection. "1" means no bar, "0" means a bar, and any other
	 * value keeps the resource result. A reflection error is swallowed and leaves the resource
	 * result.
	 */
	private static boolean hasNavigationBar(Resources resources) {
		int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		boolean hasNavigationBar = false;
		if (resourceId > 0) {
			hasNavigationBar = resources.getBoolean(resourceId);
		}
		
		// the system property overrides the resource value when set
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method m = c.getMethod("get", String.class);
			String systemProperties = (String) m.invoke(c, "qemu.hw.mainkeys");
			if ("1".equals(systemProperties)) {
				hasNavigationBar = false;
			} else if ("0".equals(systemProperties)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
			
		}
		
		return hasNavigationBar;
	}
	
	/**
	 * Static height from the last portrait layout, which landscape layouts use as the least width.
	 */
	private static int lastHeight;
	
	/**
	 * Returns 0 when the dimension resource is missing or hasNavigationBar reports no bar, so the
	 * window then covers only the display metrics.
	 */
	private static int getNavigationBarHeight(Resources resources) {
		int result = 0;
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			if (hasNavigationBar(resources)) {
				result = resources.getDimensionPixelSize(resourceId);
			}
		}
		return result;
	}
	
	public final static OverlayView getInstance(Context context) {
		if (instance == null) {
			instance = new OverlayView(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * True when hour2:minute2 is strictly later than hour1:minute1 on the same day: (22,0,7,0) is
	 * false, (7,0,22,0) is true, and equal times give false.
	 */
	private static boolean isTimeAfter(int hour1, int minute1, int hour2, int minute2) {
		return (hour2 > hour1 || (hour1 == hour2 && minute2 > minute1));
	}
	
	private void updateLayout() {
		updateLayoutParams();
		windowManager.updateViewLayout(overlayView, layoutParams);
	}
	
	private void createOverlay() {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The type stays TYPE_TOAST unless StatusBarUtils.useSystemOverlay is set, which picks
		// TYPE_SYSTEM_OVERLAY on API 25 and TYPE_APPLICATION_OVERLAY on any other level.
		int type = WindowManager.LayoutParams.TYPE_TOAST;
		if (StatusBarUtils.useSystemOverlay) {
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
				type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
			} else {
				type =  WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			}
		}
		// Not focusable and not touchable, so input passes to the apps below. The layout flags let
		// the window reach over the status and navigation bars.
		layoutParams = new LayoutParams(type, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
		if (StatusBarUtils.translucentNavigation) {
			layoutParams.flags |= LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
		}
		// windowManager has to be assigned before this call, because the display metrics are read
		// through it.
		updateLayoutParams();
		
		overlayView = new FrameLayout(context);
		int alpha = EyeSettings.getAlpha(context);
		overlayView.setBackgroundColor(ContextCompat.getColor(context, R.color.f));
		overlayView.getBackground().setAlpha(alpha);
	}
	
	@SuppressWarnings("deprecation")
	private void updateLayoutParams() {
		// This is true in landscape, where the window fills the height and its width is widened by
		// the navigation bar.
		boolean verticalTablet = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		final DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		

		final int height = metrics.heightPixels;
		final int width = metrics.widthPixels;
		if (verticalTablet) {
			layoutParams.gravity = Gravity.TOP;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			// Example: portrait stored lastHeight as 1920 + 126 = 2046. In landscape a width of
			// 1920 is not above 2046, so the width becomes 2046. With no stored height, or a wider
			// screen, the width is the screen width plus the bar.
			layoutParams.width = lastHeight == 0 || width > lastHeight ? width + getNavigationBarHeight(context.getResources()) : lastHeight;
		} else {
			layoutParams.gravity = Gravity.TOP;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = height + getNavigationBarHeight(context.getResources());
			lastHeight = layoutParams.height;
		}
	}
	
	/**
	 * The view is removed only while attached, and shown is cleared only when it is removed.
	 */
	public final void hide() {
		if (shown) {
			if (overlayView == null || windowManager == null || layoutParams == null) {
				createOverlay();
			}
			if (overlayView.getParent() != null) {
				windowManager.removeView(overlayView);
				shown = false;
			}
		}
	}
	
	public final void setOverlayAlpha(int alpha) {
		if (overlayView == null || windowManager == null || layoutParams == null) {
			createOverlay();
		}
		overlayView.getBackground().setAlpha(alpha);
	}
	
	/**
	 * Does nothing while EyeSettings reports the filter disabled. The first call builds or
	 * refreshes the params and adds the view with the current alpha. Later calls only apply the
	 * layout again, which picks up rotation.
	 */
	public final void show() {
		if (EyeSettings.isEnabled(context)) {
			if (!shown) {
				if (overlayView == null || windowManager == null || layoutParams == null) {
					createOverlay();
				} else {
					updateLayoutParams();
				}
				if (overlayView.getParent() == null) {
					shown = true;
					int alpha = EyeSettings.getAlpha(context);
					overlayView.getBackground().setAlpha(alpha);
					windowManager.addView(overlayView, layoutParams);
				}
			} else if (shown) {
				if (overlayView == null || windowManager == null || layoutParams == null) {
					createOverlay();
				} else {
					updateLayout();
				}
			}
		}
	}
	
	/**
	 * Times are "H:M" strings; a value without a colon or with non-numeric parts throws from the
	 * split indexing or from Integer.valueOf. With the schedule off, the only change is that
	 * active is reset.
	 */
	public final void refreshSchedule() {
		boolean schedule = EyeSettings.isScheduleEnabled(context);
		String startTime = EyeSettings.getStartTime(context);
		String endTime = EyeSettings.getEndTime(context);
		if (schedule) {
			Calendar cal = Calendar.getInstance();
			int currentHour = cal.get(Calendar.HOUR_OF_DAY);
			int currentMinute = cal.get(Calendar.MINUTE);
			
			String[] splits = startTime.split(":");
			int startHour = Integer.valueOf(splits[0]);
			int startMinute = Integer.valueOf(splits[1]);
			
			splits = endTime.split(":");
			int endHour = Integer.valueOf(splits[0]);
			int endMinute = Integer.valueOf(splits[1]);
			
			// Start before end is a same-day window, and the filter belongs on from start
			// inclusive to end exclusive: 08:00 to 18:00 covers 12:30 but not 18:00.
			if (isTimeAfter(startHour, startMinute, endHour, endMinute)) {
				if (isTimeAfter(currentHour, currentMinute, startHour, startMinute)) {
					if (!active) {
						hide();
						EyeSettings.setOverlayActive(context, false);
					}
					active = false;
					return;
				} else if (!isTimeAfter(currentHour, currentMinute, endHour, endMinute)) {
					if (!active) {
						hide();
						EyeSettings.setOverlayActive(context, false);
					}
					active = false;
					return;
				}
			} else {
				// Equal start and end count as an empty window. Otherwise the window wraps
				// midnight: 22:00 to 07:00 keeps the filter at 23:15 and 06:59 but hides it at
				// 12:00.
				if (startHour == endHour && startMinute == endMinute) {
					if (!active) {
						hide();
						EyeSettings.setOverlayActive(context, false);
					}
					active = false;
					return;
				} else if (isTimeAfter(currentHour, currentMinute, startHour, startMinute) && !isTimeAfter(currentHour, currentMinute, endHour, endMinute)) {
					if (!active) {
						hide();
						EyeSettings.setOverlayActive(context, false);
					}
					active = false;
					return;
				}
			}
			
			// Inside the window the view is added or laid out again as in show, without the
			// isEnabled check, and the active state is saved as true.
			if (!shown) {
				if (overlayView == null || windowManager == null || layoutParams == null) {
					createOverlay();
				} else {
					updateLayoutParams();
				}
				if (overlayView.getParent() == null) {
					shown = true;
					int alpha = EyeSettings.getAlpha(context);
					overlayView.getBackground().setAlpha(alpha);
					windowManager.addView(overlayView, layoutParams);
				}
				EyeSettings.setOverlayActive(context, true);
			} else {
				if (overlayView == null || windowManager == null || layoutParams == null) {
					createOverlay();
				} else {
					updateLayout();
				}
				EyeSettings.setOverlayActive(context, true);
			}
		}
		active = false;
	}

}
