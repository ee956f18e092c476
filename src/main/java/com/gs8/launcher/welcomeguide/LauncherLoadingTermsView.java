/*
 * Shows a first-run terms screen. After inflation it binds its child views and turns the terms and
 * privacy phrases inside the acceptance text into underlined, half-transparent white links that
 * open HelpActivity. It also wires the go button so that, once its ripple completes, it starts
 * QuickSettingActivity for a result, hides this view and records that the welcome has run. The
 * host must call setLauncher before the button can complete, because the ripple callback uses
 * mLauncher.
 */
package com.gs8.launcher.welcomeguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs8.launcher.setting.HelpActivity;
import com.gs8.launcher.setting.data.SettingData;
import com.gs8.launcher.slidingmenu.lib.SlidingMenu;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.sidebar.view.RippleCompleteListener;
import com.welrovan.sidebar.view.RippleView;

public class LauncherLoadingTermsView extends RelativeLayout {

    private TextView title, detail, summary;
    private RippleView go;
    private View logo;
    /**
     * Set only through setLauncher. The ripple callback starts the activity from it and passes it
     * to SettingData, so it must be non-null before the go button finishes its ripple.
     */
    Activity mLauncher;
    private View brother;
    private SlidingMenu mSlidingMenu;

    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logo = findViewById(R.id.terms_logo);
        go = (RippleView) findViewById(R.id.terms_go);
        // Scale is applied at draw time, so the button is drawn at 90% of its laid-out size on
        // both axes while its layout bounds stay the same.
        go.setScaleX(0.9f);
        go.setScaleY(0.9f);
        title = (TextView) findViewById(R.id.terms_title);
        detail = (TextView) findViewById(R.id.terms_detail);
        summary = (TextView) findViewById(R.id.terms_summary);
        go.setOnRippleCompleteListener(new com.welrovan.sidebar.view.RippleCompleteListener() {
            @Override
            public void onComplete() {
                Intent intent = new Intent(mLauncher, QuickSettingActivity.class);
                // Request code 28 routes the guide's result (it sets RESULT_OK when skipped) to
                // mLauncher's onActivityResult. This view then hides itself and the first-run
                // welcome flag is stored, in that order.
                mLauncher.startActivityForResult(intent, 28);
                LauncherLoadingTermsView.this.setVisibility(GONE);
                SettingData.setIsFirstRunWelcome(mLauncher);
            }
        });

        String terms = getResources().getString(R.string.terms);
        String privacy = getResources().getString(R.string.privacy);
        String italy = getContext().getResources().getString(R.string.accept_term);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(italy);

        // Make the "terms" part of the acceptance text a clickable, underlined link
        int startTerms = italy.indexOf(terms);
        int endTerms = startTerms + terms.length();
        ClickableSpan whatIsGroundForRosTerms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The extra value 206 is all that tells HelpActivity to open the terms page rather
                // than the privacy one, which uses 205.
                getContext().startActivity(new Intent(getContext(), HelpActivity.class).putExtra("switch_webview_select", 206));
            }
        };
        spannableString.setSpan(whatIsGroundForRosTerms, startTerms, endTerms, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ARGB colour: alpha 0x80 over white, so the link text is drawn at about half opacity.
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(0x80ffffff);
        spannableString.setSpan(whiteSpan, startTerms, endTerms, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpanTerms = new UnderlineSpan();
        spannableString.setSpan(underlineSpanTerms, startTerms, endTerms, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same for the "privacy" part
        int startPrivacy = italy.indexOf(privacy);
        // The same containment precondition applies to the privacy string. If it is missing,
        // startPrivacy is -1.
        int endPrivacy = startPrivacy + privacy.length();
        ClickableSpan whatIsGroundForRos = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getContext().startActivity(new Intent(getContext(), HelpActivity.class).putExtra("switch_webview_select", 205));
            }
        };
        spannableString.setSpan(whatIsGroundForRos, startPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Despite its name, this span uses the same half-transparent white as the terms span.
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(0x80ffffff);
        spannableString.setSpan(blueSpan, startPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, startPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would be drawn but taps would never reach
        // their onClick.
        detail.setMovementMethod(LinkMovementMethod.getInstance());
        detail.setText(spannableString);
    }

    /**
     * Keeps the view and hides it straight away, so calling this is enough to take the other view
     * off screen.
     */
    public final void setBrother(View mellow) {
        brother = mellow;
        brother.setVisibility(GONE);
    }

    public final void setLauncher(Activity launcher) {
        mLauncher = launcher;
    }

    public final void setSlidingMenuView(SlidingMenu slidingMenu) {
        this.mSlidingMenu = slidingMenu;
    }
}
