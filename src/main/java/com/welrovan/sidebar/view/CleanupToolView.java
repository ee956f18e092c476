/*
 * A sidebar card for a cleanup tool. It inflates one of four layouts by sidebar style, tints its
 * texts and progress bar to the detected status bar text color, and attaches click listeners that
 * receive this view. onShow starts a ScanTask on the thread pool executor, and onHide cancels it.
 * startScan starts a new scan, and startCleanup logs an analytics event and then runs a CleanTask.
 * Package-private fields hold the state those helper classes share with this view.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.welrovan.sidebar.BaseContainer;
import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.utils.StatusBarUtils;

public class CleanupToolView extends BaseContainer {
    public int viewStyle;
    Context context;
    TextView titleView;
    TextView summaryView;
    ProgressBar progressBar;
    Runnable updateRunnable;
    boolean isCleaning;
    float progressStart;
    float scaleFactor;
    long startTime;
    private ScanTask scanTask;
    private View clickArea;
    private LinearLayout contentLayout;

    public CleanupToolView(Context context) {
        super(context);
        initViews(context);
    }

    public CleanupToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // All of setup is inside one try block. A failure prints the stack trace and leaves any
        // later fields null, such as progressBar and the listeners.
        try {
            viewStyle = SiderBarConfigActivity.getSidebarStyle(context);
            if (viewStyle == 1) {
                inflater.inflate(R.layout.m, this);
            } else if (viewStyle == 3) {
                inflater.inflate(R.layout.n, this);
            } else if (viewStyle == 4) {
                inflater.inflate(R.layout.o, this);
            } else {
                inflater.inflate(R.layout.l, this);
            }
            clickArea = findViewById(R.id.an);
            titleView = (TextView) findViewById(R.id.bd);
            summaryView = (TextView) findViewById(R.id.X);
            // -1 means no color was detected. Otherwise the detected color is blended with the
            // layout's default title color, and the variable keeps the blended value, so the check
            // at the progress bar sees it.
            int statusBarDetectedColor = StatusBarUtils.getCustomTextColor(context);
            int defaultColor = titleView.getCurrentTextColor();
            if (statusBarDetectedColor != -1) {
                statusBarDetectedColor = StatusBarUtils.mixColor(statusBarDetectedColor, defaultColor);
                titleView.setTextColor(statusBarDetectedColor);
                summaryView.setTextColor(statusBarDetectedColor);
            }
            contentLayout = (LinearLayout) findViewById(R.id.Y);
            progressBar = (ProgressBar) findViewById(R.id.ad);
            // Assumes the progress drawable is a LayerDrawable with a GradientDrawable background
            // at index 0 and a ClipDrawable fill at index 1.
            LayerDrawable drawable = (LayerDrawable) progressBar.getProgressDrawable();
            GradientDrawable backgroundDrawable = (GradientDrawable) drawable.getDrawable(0);
            ClipDrawable progressDrawable = (ClipDrawable) drawable.getDrawable(1);
            if (statusBarDetectedColor != -1) {
                // The accent color is used for a 1px stroke on the background and as an SRC_ATOP
                // tint on the fill.
                int newColor = StatusBarUtils.getAccentColor(statusBarDetectedColor);
                backgroundDrawable.setStroke(1, newColor);
                progressDrawable.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
            }
            //初始化
            progressBar.setProgress(0);

            clickArea.setOnClickListener(new ToolClickListener(this));
            progressBar.setOnClickListener(new ProgressClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        // A new task is created on each show, because an AsyncTask can run only once.
        scanTask = new ScanTask(this);
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
    }

    @Override
    public final void onHide() {
        super.onHide();
        if (scanTask != null) {
            // cancel(true) allows the running thread to be interrupted. Clearing the reference
            // makes a second onHide do nothing.
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    public final void startCleanup() {
        // The analytics event is sent before the clean task is started.
        AnalyticsAgent.onEvent(context, "new_click_sidebar_cleaner");
        new CleanTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
    }

    public final void startScan() {
        // Overwrites scanTask, so onHide cancels only the most recently started scan.
        scanTask = new ScanTask(this);
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
    }
}
