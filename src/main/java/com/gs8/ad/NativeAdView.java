/*
 * Displays one native ad card that holds either a Facebook native ad or one of the app's own
 * offers. onFinishInflate finds the child views by id, and bindAd or bindOffer fills them. The
 * show-style methods toggle the sponsored label. setClickListener hands the bound ad and a
 * listener to each child, so it must follow bindAd, since fbNativeAd is the state the two share.
 * performClick forwards taps on the card itself to the stored listener.
 */
package com.gs8.ad;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charging.model.AdOffer;
import com.charging.views.FBImageView;
import com.charging.views.FBTextView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.gs8.launcher.Utilities;
import com.image.loader.ImageLoader;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {

    private FBImageView coverImage;
    private TextView sponsoredText;
    private FBImageView iconImage;
    private FBTextView titleText;
    private FBTextView summaryText;
    private FBTextView callButton;
    private FBTextView summaryText1;

    private FBTextView callSmallButton;
    private FBTextView summaryText2;
    private View adChoicesView;
    private LinearLayout recommendContainer;
    private Rect tmpRect = new Rect();
    /**
     * Called by performClick before the normal OnClickListener.
     */
    private OnClickListener clickListener;
    /**
     * Stored by bindAd even when it returns early, so setClickListener passes on whatever ad was
     * last bound.
     */
    private NativeAd fbNativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void showRecommend() {
        if (recommendContainer != null) {
            recommendContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * The params are changed in place without setLayoutParams, so the margin takes effect on the
     * next layout, for example when the view is later added to its parent.
     */
    public final void setSponsoredRightMargin(int margin) {
        if (sponsoredText != null) {
            FrameLayout.LayoutParams params = (LayoutParams) sponsoredText.getLayoutParams();
            params.rightMargin = margin;
        }
    }

    /**
     * Each child that exists gets the bound ad and the listener; the null checks let a layout
     * leave out any of them.
     */
    public final void setClickListener(OnClickListener listener) {
        if (callSmallButton != null) {
            callSmallButton.setNativeAd(fbNativeAd);
            callSmallButton.actionListener = listener;
        }
        if (callButton != null) {
            callButton.setNativeAd(fbNativeAd);
            callButton.actionListener = listener;
        }
        if (titleText != null) {
            titleText.setNativeAd(fbNativeAd);
            titleText.actionListener = listener;
        }
        if (summaryText != null) {
            summaryText.setNativeAd(fbNativeAd);
            summaryText.actionListener = listener;
        }
        if (summaryText1 != null) {
            summaryText1.setNativeAd(fbNativeAd);
            summaryText1.actionListener = listener;
        }
        if (summaryText2 != null) {
            summaryText2.setNativeAd(fbNativeAd);
            summaryText2.actionListener = listener;
        }
        if (coverImage != null) {
            coverImage.setNativeAd(fbNativeAd);
            coverImage.setActionListener(listener);
        }
        if (iconImage != null) {
           iconImage.setNativeAd(fbNativeAd);
           iconImage.setActionListener(listener);
        }

        clickListener = listener;
    }

    /**
     * The context is not used; this only forwards to the single-argument bindAd.
     */
    public final void bindAd(NativeAd nativeAd, Context context) {
        bindAd(nativeAd);
    }

    /** Shows one of the app's own offers: its title, icon and picture. */
    public final void bindOffer(AdOffer offer) {
        titleText.setText(offer.title);
        // The launcher icon placeholder shows until the offer icon loads; the cover image gets no
        // placeholder.
        ImageLoader.with(getContext()).load(offer.iconUrl).placeholder(R.mipmap.ic_launcher_application).into(iconImage);
        ImageLoader.with(getContext()).load(offer.imageUrl).into(coverImage);
    }

    /** An own offer carries no sponsored label. */
    public final void showOfferStyle() {
        sponsoredText.setVisibility(GONE);
    }

    public final void showAdStyle() {
        sponsoredText.setVisibility(VISIBLE);
    }

    public final void setContentMargins(int left, int right) {
        MarginLayoutParams params = (MarginLayoutParams) recommendContainer.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        recommendContainer.setLayoutParams(params);
    }

    /**
     * Fills the card from a loaded Facebook ad and registers its clickable views; a null or
     * unloaded ad leaves the views as they were.
     */
    public final void bindAd(NativeAd nativeAd) {
        fbNativeAd = nativeAd;

        if (fbNativeAd == null || !fbNativeAd.isAdLoaded()) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        // The cover height is half the screen width, for example 540 px on a 1080 px screen; the
        // params are changed in place.
        layoutParams.height = getContext().getResources().getDisplayMetrics().widthPixels / 2;

        titleText.setText(fbNativeAd.getAdTitle());
        String adSum = fbNativeAd.getAdBody();
        List<View> clickViews = new ArrayList<>();
        if (summaryText != null && !TextUtils.isEmpty(adSum)) {
            adSum = adSum.replace("\n", " ");

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // The room for one summary line is the screen width minus the summary padding.
            float measuredWidth = (int) (displayMetrics.widthPixels - getResources().getDimension(R.dimen.ad_summary_padding));

            float textWidth = summaryText.getPaint().measureText(adSum);
            // A rebind starts from one visible line and empty split lines.
            summaryText.setVisibility(View.VISIBLE);
            if (summaryText1 != null) {
                summaryText1.setText("");
            }
            if (summaryText2 != null) {
                summaryText2.setText("");
            }
            if (textWidth > measuredWidth) {
                // the summary is split over two lines at the last character that fits
                int i = (int) (measuredWidth / textWidth * adSum.length()) - 1;
                // A very tight fit can make i negative, and then the whole summary stays on one
                // line.
                if (i >= 0 && i < adSum.length()) {
                    summaryText.setVisibility(View.GONE);
                    String substring = adSum.substring(0, i);
                    if (summaryText1 != null) {
                        summaryText1.setText(substring);
                        summaryText1.setNativeAd(fbNativeAd);
                        clickViews.add(summaryText1);
                    }
                    String substring1 = adSum.substring(i, adSum.length());

                    if (summaryText2 != null) {
                        summaryText2.setText(substring1);
                        summaryText2.setNativeAd(fbNativeAd);
                        clickViews.add(summaryText2);
                    }
                } else {
                    summaryText.setText(adSum);
                    summaryText.setNativeAd(fbNativeAd);
                    clickViews.add(summaryText);
                }
            } else {
                summaryText.setText(adSum);
                summaryText.setNativeAd(fbNativeAd);
                clickViews.add(summaryText);
            }
        }

        callButton.setText(fbNativeAd.getAdCallToAction());
        callSmallButton.setText(fbNativeAd.getAdCallToAction());

        Context context = getContext();
        ImageLoader.with(context).load(fbNativeAd.getAdIcon().getUrl()).placeholder(R.mipmap.ic_launcher_application).into(iconImage);

        ImageLoader.with(context).load(fbNativeAd.getAdCoverImage().getUrl()).into(coverImage);
        recommendContainer.setVisibility(View.VISIBLE);

        AdChoicesView adChoices = new AdChoicesView(getContext(), fbNativeAd);
        ViewGroup viewGroup = (ViewGroup) sponsoredText.getParent();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        params.leftMargin = Utilities.pxFromDp(3, getContext().getResources().getDisplayMetrics());
        // The AdChoices view goes into the same parent as the sponsored label, in place of the one
        // an earlier bind added.
        viewGroup.removeView(adChoicesView);
        adChoicesView = adChoices;
        viewGroup.addView(adChoices, params);

        // These views, plus whichever summary lines were filled above, are registered with the
        // Facebook SDK so taps on them count as ad clicks.
        clickViews.add(titleText);
        clickViews.add(callSmallButton);
        clickViews.add(callButton);
        clickViews.add(coverImage);
        clickViews.add(iconImage);
        fbNativeAd.registerViewForInteraction(this, clickViews);
    }

    private boolean clickEnabled = false;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The summary views are null-checked before use, while the other lookups are used
        // unchecked in bindAd.
        recommendContainer = (LinearLayout) findViewById(R.id.fb_recommend_container);
        coverImage = (FBImageView)findViewById(R.id.cover_image);
        iconImage = (FBImageView)findViewById(R.id.fb_detail_icon);
        titleText = (FBTextView) findViewById(R.id.fb_ad_title);
        summaryText = (FBTextView) findViewById(R.id.fb_ad_summary_textview);
        callButton = (FBTextView)findViewById(R.id.fb_ad_action_call);
        callSmallButton = (FBTextView) findViewById(R.id.fb_ad_action_call_small);
        sponsoredText = (TextView)findViewById(R.id.cover_ad_sponsored);
        summaryText1 = (FBTextView)findViewById(R.id.fb_ad_summary_textview_1);
        summaryText2 = (FBTextView)findViewById(R.id.fb_ad_summary_textview_2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
    }

    /**
     * The stored listener runs first, then super, which also calls any listener set with
     * setOnClickListener, as on showOurAd's offer view.
     */
    @Override
    public boolean performClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return super.performClick();
    }

}
