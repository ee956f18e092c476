/*
 * Shows the battery level as formatted text and as a battery icon that fills from the bottom.
 * initViews inflates the layout, estimates the screen diagonal, and applies colors, drawables and
 * margins for the sidebar style read at construction. onShow and refreshBatteryLevel read the
 * sticky battery broadcast and compute a whole percentage, which they keep in batteryPercent
 * between calls. They then choose one of three icon drawables by range (below 30, 30 to 69, 70 and
 * up), wrap it in a ClipDrawable, and set the clip level from the percentage. onShow rebuilds the
 * icon only on first show or when the range changes; refreshBatteryLevel rebuilds it whenever the
 * percentage changed.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.sidebar.BaseContainer;
import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.utils.StatusBarUtils;

public class BatteryManageView extends BaseContainer {
    int batteryLevel;
    int batteryScale;
    /**
     * Starts at 0, which onShow treats as never shown. It then holds the last computed percentage,
     * which both update methods compare against.
     */
    int batteryPercent;

    public TextView percentText;
    public FrameLayout batteryFrame;
    public LinearLayout textContainer;
    public LinearLayout marginContainer;
    /**
     * True when the estimated screen diagonal is at most 4 inches. Only style 1 uses it, to pick
     * the left margin.
     */
    public boolean isSmallScreen;
    /**
     * Read once at construction, it selects the styling in initViews and the text format in both
     * update methods.
     */
    public int viewStyle;
    private Context context;
    private ImageView batteryIcon;
    private TextView titleText;


    public BatteryManageView(Context context) {
        super(context);
        initViews(context);
    }

    public BatteryManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view, so the findViewById calls below resolve against the inflated
        // children.
        inflater.inflate(R.layout.c, this);
        batteryIcon = (ImageView) findViewById(R.id.n);
        titleText = (TextView) findViewById(R.id.h);
        percentText = (TextView) findViewById(R.id.r);
        batteryFrame = (FrameLayout) findViewById(R.id.o);
        textContainer = (LinearLayout) findViewById(R.id.p);
        marginContainer = (LinearLayout) findViewById(R.id.i);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        //计算屏幕的实际尺寸
        int x = dm.widthPixels * dm.widthPixels;
        int y = dm.heightPixels * dm.heightPixels;
        // The diagonal in pixels divided by densityDpi gives inches. For example, 720x1280 at 320
        // dpi gives sqrt(518400 + 1638400) ≈ 1468.6 px, or about 4.59 inches, so the screen is not
        // small.
        float screenInches = (float) Math.sqrt(x + y) / densityDpi;
        if (screenInches <= 4.0F) {
            isSmallScreen = true;
        } else {
            isSmallScreen = false;
        }
        viewStyle = SiderBarConfigActivity.getSidebarStyle(context);
        if (viewStyle == 1) {
            titleText.setTextColor(Color.WHITE);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            percentText.setTextColor(Color.WHITE);
            batteryIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.f));
            // Padding and margins in this branch are raw pixels, not dp.
            batteryFrame.setPadding(0, 20, 20, 20);
            LinearLayout.MarginLayoutParams manageViewLayoutParams =
                        (LinearLayout.MarginLayoutParams) marginContainer.getLayoutParams();
            if (isSmallScreen) {
                manageViewLayoutParams.setMargins(3, 0, 0, 0);
            } else {
                manageViewLayoutParams.setMargins(12, 0, 0, 0);
            }
        } else if (viewStyle == 3) {
            titleText.setTextColor(context.getResources().getColor(R.color.s));
            percentText.setTextColor(context.getResources().getColor(R.color.s));
            batteryIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.e));
            LinearLayout.MarginLayoutParams manageViewLayoutParams =
                    (LinearLayout.MarginLayoutParams) textContainer.getLayoutParams();
            manageViewLayoutParams.setMargins(0,20,0,0);
        } else if (viewStyle == 4) {
            // -1 means no color was detected. The fallback -1, as an ARGB int, is 0xFFFFFFFF,
            // which is opaque white.
            int statusBarDetectedColor = StatusBarUtils.getCustomTextColor(context);
            if (statusBarDetectedColor != -1) {
                titleText.setTextColor(statusBarDetectedColor);
            } else {
                titleText.setTextColor(-1);
            }
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            percentText.setVisibility(View.VISIBLE);
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            if (statusBarDetectedColor != -1) {
                // The detected color is blended with the resource color, so the percent line
                // differs from the title.
                int newPercentColor = StatusBarUtils.mixColor(statusBarDetectedColor,
                        context.getResources().getColor(R.color.r));
                percentText.setTextColor(newPercentColor);
            } else {
                percentText.setTextColor(context.getResources().getColor(R.color.r));
            }
            batteryIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.g));
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            LinearLayout.LayoutParams manageContainerLayoutParams =
                    (LinearLayout.LayoutParams) marginContainer.getLayoutParams();
            // Only the style 4 branch converts its margins from dp, through StatusBarUtils.dpToPx.
            manageContainerLayoutParams.leftMargin =
                     StatusBarUtils.dpToPx(13.0f, displayMetrics);
            LinearLayout.MarginLayoutParams manageViewLayoutParams =
                    (LinearLayout.MarginLayoutParams) textContainer.getLayoutParams();
            manageViewLayoutParams.setMargins(0, StatusBarUtils.dpToPx(24.0f, displayMetrics), StatusBarUtils.dpToPx(50.0f, displayMetrics), StatusBarUtils.dpToPx(23.0f, displayMetrics));
            // The end margin repeats the 50dp right margin so that it also applies in RTL layouts.
            manageViewLayoutParams.setMarginEnd(StatusBarUtils.dpToPx(50.0f, displayMetrics));
        } else {
            titleText.setTextColor(context.getResources().getColor(R.color.m));
            percentText.setTextColor(context.getResources().getColor(R.color.m));
            batteryIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.e));
            LinearLayout.MarginLayoutParams manageViewLayoutParams =
                    (LinearLayout.MarginLayoutParams) textContainer.getLayoutParams();
            manageViewLayoutParams.setMargins(0,20,0,0);
        }
    }


    @Override
    public final void onShow() {
        super.onShow();
        // Registering a null receiver does not subscribe to anything. It returns the current
        // sticky ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The previous percentage is kept here for the early return and for the range check below.
        int currentBatteryPercent = batteryPercent;
        if (batteryStatus != null && null != batteryStatus.getExtras()) {
            batteryLevel = batteryStatus.getExtras().getInt(BatteryManager.EXTRA_LEVEL);
            batteryScale = batteryStatus.getExtras().getInt(BatteryManager.EXTRA_SCALE);
            // Integer division truncates. For example, level 57 with scale 100 gives 57.
            batteryPercent = batteryLevel * 100 / batteryScale;
            // An unchanged percentage returns before any text or icon work, so the view keeps its
            // current state.
            if (batteryPercent == currentBatteryPercent) {
                return;
            }
            // Style 4 uses its own format string with no suffix. The other styles append string k
            // after formatting.
            if (viewStyle == 4) {
                titleText.setText(Html.fromHtml(String.format(context.getResources().getString(R.string
                .A),batteryPercent, "%")));
            } else if (viewStyle == 1) {
                titleText.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.B),
                        batteryPercent, "%")+ getResources().getString(R.string.k)));
            }else {
                titleText.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.z),
                        batteryPercent, "%") + getResources().getString(R.string.k)));
            }
        } else {
            // Without battery data, the view shows a full icon and a fixed text at size 55.
            batteryLevel = 100;
            batteryScale = 100;
            batteryPercent = batteryLevel * 100 / batteryScale;
            titleText.setText(context.getResources().getString(R.string.d));
            titleText.setTextSize(55);
        }
        Drawable batteryDrawable;
        // redraw only on first show or when the level moves into another range
        if (currentBatteryPercent == 0 || !((currentBatteryPercent < 30 && batteryPercent < 30)
                || (30 <= currentBatteryPercent && currentBatteryPercent < 70 && 30 <= batteryPercent && batteryPercent < 70)
                || (batteryPercent >= 70 && currentBatteryPercent >= 70))) {
            // Example for the range check: going from 45 to 72 crosses into the 70-and-up band, so
            // a new drawable is built, while 45 to 60 keeps the existing one and only changes its
            // level. A real reading of 0 also counts as first show.
            if (batteryPercent < 30) {
                batteryDrawable = ContextCompat.getDrawable(context, R.drawable.d);
            } else if (30 <= batteryPercent && batteryPercent < 70) {
                batteryDrawable = ContextCompat.getDrawable(context, R.drawable.c);
            } else {
                batteryDrawable = ContextCompat.getDrawable(context, R.drawable.b);
            }
            // BOTTOM gravity with vertical clipping reveals the drawable upward from its base as
            // the level rises.
            ClipDrawable clipDrawable = new ClipDrawable(batteryDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
            batteryIcon.setImageDrawable(clipDrawable);
        }
        // ClipDrawable levels run from 0 to 10000, so the percentage is scaled by 100. For
        // example, 57% becomes 5700 and shows the lower 57% of the icon. The null check covers the
        // case where no drawable has been set yet.
        ClipDrawable clipDrawable = (ClipDrawable) this.batteryIcon.getDrawable();
        if (clipDrawable != null) {
            clipDrawable.setLevel(batteryPercent * 100);
        }
    }


    @Override
    public final void onHide() {
        super.onHide();
    }

    /**
     * Does the same reading and text update as onShow, but always rebuilds the icon drawable once
     * the percentage has changed. Its fallback branch leaves the text size alone.
     */
    public final void refreshBatteryLevel() {
        int currentBatteryPercent = batteryPercent;
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus != null && null != batteryStatus.getExtras()) {
            batteryLevel = batteryStatus.getExtras().getInt(BatteryManager.EXTRA_LEVEL);
            batteryScale = batteryStatus.getExtras().getInt(BatteryManager.EXTRA_SCALE);
            batteryPercent = batteryLevel * 100 / batteryScale;
            if (batteryPercent == currentBatteryPercent) {
                return;
            }
            if (viewStyle == 4) {
                titleText.setText(Html.fromHtml(String.format(context.getResources().getString(R.string
                        .A),batteryPercent, "%")));
            } else if (viewStyle == 1) {
                titleText.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.B),
                        batteryPercent, "%")+ getResources().getString(R.string.k)));
            }else {
                titleText.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.z),
                        batteryPercent, "%") + getResources().getString(R.string.k)));
            }
        } else {
            batteryLevel = 100;
            batteryScale = 100;
            batteryPercent = batteryLevel * 100 / batteryScale;
            titleText.setText(context.getResources().getString(R.string.d));
        }
        Drawable batteryDrawable;
        if (batteryPercent < 30) {
            batteryDrawable = ContextCompat.getDrawable(context, R.drawable.d);
        } else if (30 <= batteryPercent && batteryPercent < 70) {
            batteryDrawable = ContextCompat.getDrawable(context, R.drawable.c);
        } else {
            batteryDrawable = ContextCompat.getDrawable(context, R.drawable.b);
        }
        ClipDrawable clipDrawable = new ClipDrawable(batteryDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        batteryIcon.setImageDrawable(clipDrawable);
        clipDrawable = (ClipDrawable) this.batteryIcon.getDrawable();
        // The cast and setLevel need no null check because a ClipDrawable was set just above.
        clipDrawable.setLevel(batteryPercent * 100);
    }


}
