/*
 * Hosts the horizontal all-apps pager inside a frame, wires the pager to its content container
 * after inflation and lowers the page indicator in landscape. Touch handling depends on two
 * transition flags: while moving back to the workspace, the frame takes every event from its
 * children, and otherwise it consumes leftover touches above the pager's bottom edge. setInsets
 * pushes system-window insets into the content frame's margins. Descendants are blocked from focus
 * whenever the frame is not visible.
 */
package com.gs8.launcher.allapps.horizontal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.Utilities;
import com.gs8.launcher.pageindicators.PageIndicatorDots;
import com.welrovan.s8.galaxys.launcher.R;

public class AppsCustomizeLayout extends FrameLayout {

    private final Rect mInsets = new Rect();

    private AppsCustomizePagedView mAppsCustomizePane;
    private FrameLayout mContent;

    private boolean mInTransition;
    private boolean mTransitioningToWorkspace;

    public AppsCustomizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getDescendantFocusability() {
        // Any state other than VISIBLE, whether INVISIBLE or GONE, keeps focus from reaching the
        // hidden app pages.
        if (getVisibility() != View.VISIBLE) {
            return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
        }
        return super.getDescendantFocusability();
    }

    final boolean isTransitioning() {
        return mInTransition;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAppsCustomizePane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        mContent = (FrameLayout) findViewById(R.id.apps_customize_content);
        // Only the pager is checked here; the later calls on mContent and the indicator assume
        // that those views are present in the inflated layout.
        if (mAppsCustomizePane == null) {
            throw new Resources.NotFoundException();
        }
        mAppsCustomizePane.setParentView(mContent);
        final PageIndicatorDots cust = (PageIndicatorDots) findViewById(R.id.apps_customize_page_indicator);
        boolean isLandscape = LauncherAppState.getInstance(getContext()).getInvariantDeviceProfile().getDeviceProfile(getContext()).isLandscape;
        if (isLandscape) {
            ViewGroup.LayoutParams lp = cust.getLayoutParams();
            ViewGroup.MarginLayoutParams mlp;
            if (lp instanceof ViewGroup.MarginLayoutParams){
                mlp = (ViewGroup.MarginLayoutParams)lp;
            }else {
                // Params without margin support are copied into MarginLayoutParams so that a
                // bottom margin can be set on them.
                mlp = new ViewGroup.MarginLayoutParams(lp);
            }
            // A negative 2 dp bottom margin pushes the dots slightly past the frame's bottom edge,
            // and the conversion scales it by the display density, for example about -6 px at
            // density 3.0.
            mlp.bottomMargin = Utilities.pxFromDp(-2,getContext().getResources().getDisplayMetrics());
            cust.setLayoutParams(mlp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the rest of the gesture to this frame's onTouchEvent, so the pager
        // pages cannot react while the transition to the workspace is running.
        if (mInTransition && mTransitioningToWorkspace) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mInTransition && mTransitioningToWorkspace) {
            return super.onTouchEvent(ev);
        }
        // A touch that no child handled and that lies above the pager's bottom is consumed here;
        // touches lower down fall to FrameLayout's default handling.
        if (ev.getY() < mAppsCustomizePane.getBottom()) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public final void setInsets(Rect insets) {
        // The whole insets rect is stored, but only left, right and bottom become margins, so
        // mContent's top margin is left unchanged.
        mInsets.set(insets);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lp.bottomMargin = insets.bottom;
        lp.leftMargin = insets.left;
        lp.rightMargin = insets.right;
        // Setting the params again requests a new layout pass, so the changed margins take effect.
        mContent.setLayoutParams(lp);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
