/*
 * Shows a subscription screen with monthly, half-year and yearly plans and starts the purchase for
 * the chosen one. Plan rows update three mutually exclusive flags, yearly by default, and their
 * check icons. The first tap on the prime button only shows a loading overlay and creates
 * BillingHelper, and the purchase for that tap is sent from onPurchasesUpdated while the overlay
 * is still attached; later taps purchase directly. onPurchasesUpdated also stores whether any of
 * the three subscription SKUs is owned, and the two receivers registered in onCreate are released
 * in onDestroy.
 */
package com.gs8.ad.billing;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.analytics.agent.AnalyticsAgent;
import com.android.billingclient.api.Purchase;
import com.charging.analytics.AnalyticsUtils;
import com.gs8.launcher.Utilities;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.List;

/**
 *  付费转化
 */

public class PrimeActivity extends AppCompatActivity implements View.OnClickListener, PurchaseListener{

    /**
     * Null until the first tap on the prime button; once set, taps purchase directly instead of
     * creating the helper.
     */
    BillingHelper billing;

    /**
     * Overlay added to the decor view during the first billing setup; while it is still attached,
     * onPurchasesUpdated sends the pending purchase and removes it.
     */
    View loadingView;

    private FrameLayout primeButton; //提升逼格按钮

    private RelativeLayout monthlyOption, halfYearOption, yearOption; //月，半年，年付费选项

    private ImageView checkMonthly, checkHalfYear, checkYear; //月，半年，年付费是否被选择标志

    /**
     * Exactly one of the three flags is true at any time; the purchase code checks them in month,
     * half-year, year order.
     */
    private boolean monthlySelected = false; //现在选择了月付费

    private boolean halfYearSelected = false; //现在选择了半年付费

    private boolean yearSelected = true; //现在选择了年付费

    private ObjectAnimator priceAnimator;

    private BroadcastReceiver purchaseFailReceiver;

    /**
     * Tries a plain start first; if that throws, for example from a context that is not an
     * activity, it retries with FLAG_ACTIVITY_NEW_TASK and ignores a second failure.
     */
    public static void launch(Context context) {

        Intent i = new Intent(context, PrimeActivity.class);

        try {
            context.startActivity(i);
        } catch (Exception e) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(i);
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.prime:

                // First tap: covers the window with the loading overlay, posts LoadingTimeoutTask
                // for 3000 ms and creates the billing helper with this activity as purchase
                // listener; no purchase is sent from here.
                if (billing == null) {
                    loadingView = LayoutInflater.from(this).inflate(R.layout.prime_loading_progress, null);
                    ((ViewGroup) getWindow().getDecorView()).addView(loadingView);
                    loadingView.setOnClickListener(new LoadingClickListener(this));
                    loadingView.postDelayed(new LoadingTimeoutTask(this), 3000);
                    billing = new BillingHelper(this, this);
                } else {
                    // The SKU follows the selected plan and is bought as a subscription ("subs");
                    // the event value m, hyear or year records which plan was tapped.
                    if (monthlySelected) {
                        billing.purchase("s_launcher_subs_per_month", "subs");
                        AnalyticsUtils.logEvent(this, "dy_click_trial_p", "m");
                    } else if (halfYearSelected) {
                        billing.purchase("s_launcher_subs_per_half_year", "subs");
                        AnalyticsUtils.logEvent(this, "dy_click_trial_p", "hyear");
                    } else if (yearSelected) {
                        billing.purchase("s_launcher_subs_per_year", "subs");
                        AnalyticsUtils.logEvent(this, "dy_click_trial_p", "year");
                    }
                }

                break;
            case R.id.prime_monthly:

                // Selecting a row checks its icon, unchecks the other two and resets the flags so
                // only this plan is true.
                checkMonthly.setImageResource(R.drawable.ic_check);
                checkHalfYear.setImageResource(R.drawable.ic_uncheck);
                checkYear.setImageResource(R.drawable.ic_uncheck);

                monthlySelected = true;
                halfYearSelected = false;
                yearSelected = false;

                break;
            case R.id.prime_half_year:

                checkMonthly.setImageResource(R.drawable.ic_uncheck);
                checkHalfYear.setImageResource(R.drawable.ic_check);
                checkYear.setImageResource(R.drawable.ic_uncheck);

                monthlySelected = false;
                halfYearSelected = true;
                yearSelected = false;

                break;
            case R.id.prime_year:

                checkMonthly.setImageResource(R.drawable.ic_uncheck);
                checkHalfYear.setImageResource(R.drawable.ic_uncheck);
                checkYear.setImageResource(R.drawable.ic_check);

                monthlySelected = false;
                halfYearSelected = false;
                yearSelected = true;

                break;
        }
    }

    /**
     * Created with the field initializers, before onCreate registers it for the "receiver_finish"
     * action.
     */
    private BroadcastReceiver finishReceiver = new FinishReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since the platform rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Full-screen devices get the pro layout, with a separate variant for one device brand;
        // all other devices get the standard layout.
        if (Utilities.isAllScreenDevice(this)) {
            if (TextUtils.equals("Xiaomi", Build.BRAND)) {
                setContentView(R.layout.activity_prime_pro_mi);
            } else {
                setContentView(R.layout.activity_prime_pro);
            }
        } else {
            setContentView(R.layout.activity_prime);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiver_finish");
        registerReceiver(finishReceiver, intentFilter);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Translucent status and navigation bars are only requested on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    , WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    , WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        getWindow().setBackgroundDrawable(null);

        primeButton = (FrameLayout) findViewById(R.id.prime);

        monthlyOption = (RelativeLayout) findViewById(R.id.prime_monthly);
        halfYearOption = (RelativeLayout) findViewById(R.id.prime_half_year);
        yearOption = (RelativeLayout) findViewById(R.id.prime_year);

        checkMonthly = (ImageView) findViewById(R.id.check_monthly);
        checkHalfYear = (ImageView) findViewById(R.id.check_half_year);
        checkYear = (ImageView) findViewById(R.id.check_year);

        primeButton.setOnClickListener(this);

        monthlyOption.setOnClickListener(this);
        halfYearOption.setOnClickListener(this);
        yearOption.setOnClickListener(this);

        purchaseFailReceiver = new PurchaseFailReceiver(this);
        // The fail action is the class name followed by a fixed suffix, so senders must build the
        // same string.
        registerReceiver(purchaseFailReceiver, new IntentFilter(PrimeActivity.class.getName() + "com.welrovan.s8.galaxys.launcher.SEND_PURCHASE_FAIL_INTENT"));
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and the first prime tap set up: both receivers, the button
        // animation and the billing helper.
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }

        if (priceAnimator != null) {
            priceAnimator.cancel();
        }

        if (billing != null) {
            billing.destroy();
        }

        if (purchaseFailReceiver != null) {
            try{
                unregisterReceiver(purchaseFailReceiver);
            } catch (Exception ignored) {}

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);

        // A new animation starts each time the activity resumes, moving the prime button between
        // +15 and -15 pixels every 300 ms and reversing without end.
        priceAnimator = ObjectAnimator.ofFloat(primeButton, "translationX", 15, -15);
        priceAnimator.setDuration(300);
        priceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        priceAnimator.setRepeatMode(ValueAnimator.REVERSE);
        priceAnimator.start();
    }

    /**
     * Any purchase with one of the three plan SKUs marks the user subscribed; a null or unmatched
     * list stores false. A list holding only the yearly SKU stops at that entry and stores true.
     */
    @Override
    public final void onPurchasesUpdated(List<Purchase> purchases) {
        boolean isValid = false;
        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);

                if (TextUtils.equals(purchase.getSku(), "s_launcher_subs_per_month")
                        || TextUtils.equals(purchase.getSku(), "s_launcher_subs_per_half_year")
                        || TextUtils.equals(purchase.getSku(), "s_launcher_subs_per_year")) {

                    isValid = true;

                    break;
                }

            }
        }

        SubscriptionStatus.setSubscribed(this, isValid);

        // Runs only for the first tap's pending purchase: the overlay must still be attached and
        // the helper created. Clearing loadingView afterwards keeps later callbacks from
        // purchasing again.
        if (loadingView != null && loadingView.getParent() != null && billing != null) {
            if (monthlySelected) {
                billing.purchase("s_launcher_subs_per_month", "subs");
            } else if (halfYearSelected) {
                billing.purchase("s_launcher_subs_per_half_year", "subs");
            } else if (yearSelected) {
                billing.purchase("s_launcher_subs_per_year", "subs");
            }

            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            loadingView = null;
        }
    }
}
