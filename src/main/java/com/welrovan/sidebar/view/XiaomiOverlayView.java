/*
 * Shows the same tinted eye-care overlay as OverlayView, but puts it on screen through a Toast's
 * internal window rather than adding it to the WindowManager itself. hookToast reaches the toast's
 * mTN object by reflection and keeps its show and hide methods. It also edits that object's own
 * window params in place and hands it the overlay view. showToast and reshowToast then call show
 * on it, hide calls hide, and show applies the EyeSettings schedule by itself.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.utils.EyeSettings;
import com.welrovan.sidebar.utils.StatusBarUtils;
import com.welrovan.sidebar.utils.SystemUiUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;

public final class XiaomiOverlayView {
	
	public static XiaomiOverlayView instance;
	
	private Context context;
	
	private FrameLayout overlayView;
	
	private WindowManager windowManager;
	
	private LayoutParams layoutParams;
	
	private Toast toast;
	
	private boolean shown = false;
	
	/**
	 * The internal toast object and its show and hide methods, filled by hookToast; every show and
	 * hide goes through them.
	 */
	private Object tnObject;
	private Method showMethod;
	private Method hideMethod;
	
	private XiaomiOverlayView(Context context) {
		this.context = context;
	}
	
	private static int lastHeight;
	
	public static XiaomiOverlayView getInstance(Context context) {
		if (instance == null) {
			instance = new XiaomiOverlayView(context.getApplicationContext());
		}
		return instance;
	}
	
	// Shows the overlay through the toast's internal window, reached by reflection
	private void hookToast() {
		try {
			// mTN, mParams and mNextView are looked up on the toast's runtime classes. If any step
			// throws, the trace is printed and the fields after that point keep their old values.
			Field mTN = toast.getClass().getDeclaredField("mTN");
			mTN.setAccessible(true);
			tnObject = mTN.get(toast);
			showMethod = tnObject.getClass().getMethod("show");
			hideMethod = tnObject.getClass().getMethod("hide");
			
			windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			Field mParams = tnObject.getClass().getDeclaredField("mParams");
			mParams.setAccessible(true);
			
			// This params object belongs to the toast's own window, so the flags, gravity and size
			// set here change that window. Replacing the flags makes it untouchable and
			// unfocusable.
			layoutParams = (LayoutParams) mParams.get(tnObject);
			layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_FULLSCREEN;
			if (StatusBarUtils.translucentNavigation) {
				layoutParams.flags |= LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
			}
			updateLayout();

			// mNextView is the view the internal show attaches, so setting it lets showMethod
			// display the overlay.
			Field mNextView = tnObject.getClass().getDeclaredField("mNextView");
			mNextView.setAccessible(true);
			mNextView.set(tnObject, toast.getView());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void updateLayout() {
		boolean verticalTablet = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		final DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);

		final int height = metrics.heightPixels;
		final int width = metrics.widthPixels;
		if (verticalTablet) {
			// In landscape the window is anchored at the left and fills the height. The width gets
			// the navigation bar added unless the stored portrait height is larger: a width of
			// 1920 with lastHeight 2046 gives 2046.
			layoutParams.gravity = Gravity.START | Gravity.LEFT | Gravity.START;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.width = lastHeight == 0 || width > lastHeight ? width + SystemUiUtils.getNavigationBarHeight(context.getResources()) : lastHeight;
		} else {
			layoutParams.gravity = Gravity.TOP;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = height + SystemUiUtils.getNavigationBarHeight(context.getResources());
			lastHeight = layoutParams.height;
		}
	}
	
	/**
	 * Creates the toast on first use and hooks it again on each call, so the internal object
	 * carries the current view and layout. After the call, shown stays true until hide.
	 */
	private void showToast() {
		if (!shown) {
			if (toast == null) {
				toast = new Toast(context);
			}
			toast.setView(overlayView);
			hookToast();
			try {
				showMethod.invoke(tnObject);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}catch (Exception e) {

			}
			shown = true;
		}
	}
	
	/**
	 * Runs while shown: it hooks only if the params or window manager are missing, recomputes the
	 * size, which picks up rotation, and calls show again.
	 */
	private void reshowToast() {
		if (toast == null) {
			toast = new Toast(context);
			toast.setView(overlayView);
		}
		if (layoutParams == null || windowManager == null) {
			hookToast();
		}
		if (layoutParams != null && windowManager != null) {
			updateLayout();
		}
		try {
			showMethod.invoke(tnObject);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}catch (Exception e) {

		}
	}
	
	private void createOverlay() {
		overlayView = new FrameLayout(context);
		int alpha = EyeSettings.getAlpha(context);
		overlayView.setBackgroundColor(ContextCompat.getColor(context, R.color.f));
		overlayView.getBackground().setAlpha(alpha);
	}
	
	public final void hide() {
		if (shown) {
			// With no view yet, one is built and shown first so that tnObject and hideMethod are
			// set before hiding.
			if (overlayView == null) {
				createOverlay();
				showToast();
			}
			if (shown) {
				try {
					hideMethod.invoke(tnObject);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}catch (Exception e) {

				}
				shown = false;
			}
		}
	}
	
	public final void setOverlayAlpha(int alpha) {
		// Building the view here also shows it when it is not yet shown, so a change of alpha can
		// put the overlay on screen.
		if (overlayView == null) {
			createOverlay();
			showToast();
		}
		overlayView.getBackground().setAlpha(alpha);
	}

	/**
	 * True when the second time is strictly later than the first on the same day.
	 */
	private static boolean isTimeAfter(int hour1, int minute1, int hour2, int minute2) {
		return (hour2 > hour1 || (hour1 == hour2 && minute2 > minute1));
	}
	
	public final void show() {
		if (EyeSettings.isEnabled(context)) {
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
				
				// A same-day window runs from start to end, with end excluded; outside it the
				// overlay hides, so 08:00 to 18:00 hides at 07:30 and at 18:00.
				if (isTimeAfter(startHour, startMinute, endHour, endMinute)) {
					if (isTimeAfter(currentHour, currentMinute, startHour, startMinute)) {
						hide();
						return;
					} else if (!isTimeAfter(currentHour, currentMinute, endHour, endMinute)) {
						hide();
						return;
					}
				} else {
					// Equal times mean the filter is never on. Otherwise the window wraps midnight
					// and the overlay hides only between end and start, such as 12:00 for 22:00 to
					// 07:00.
					if (startHour == endHour && startMinute == endMinute) {
						hide();
						return;
					} else if (isTimeAfter(currentHour, currentMinute, startHour, startMinute) && !isTimeAfter(currentHour, currentMinute, endHour, endMinute)) {
						hide();
						return;
					}
				}
				
				// Inside the window, the first show builds and hooks the toast, and later ones
				// only refresh its layout and show it again.
				if (!shown) {
					if (overlayView == null) {
						createOverlay();
					}
					showToast();
				} else {
					reshowToast();
				}
			} else {
				// With the schedule off, the overlay is shown whenever the filter is enabled, by
				// the same first-show or reshow steps.
				if (!shown) {
					if (overlayView == null) {
						createOverlay();
					}
					showToast();
				} else if (shown) {
					reshowToast();
				}
			}
		}
	}
}
