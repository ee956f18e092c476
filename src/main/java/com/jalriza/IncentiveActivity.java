package com.jalriza;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.charging.stats.EventLogger;

/**
 * The premium upsell: a prime button that plays a rewarded video when one is ready, else shows
 * its result; the screen closes by itself after a while unless the user acts.
 */
public class IncentiveActivity extends Activity {
    private static final long AUTO_FINISH_DELAY = 5000;

    protected View.OnClickListener primeClickListener = new PrimeClickListener(this);
    RewardedAdHelper rewardedAdHelper;
    View primeButton;
    View resultView;
    View extraView;
    private final Handler handler = new Handler();
    private final Runnable autoFinish = this::finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trial_prime_activity);
        primeButton = findViewById(R.id.reward_prime);
        resultView = findViewById(R.id.reward_result);
        extraView = findViewById(R.id.reward_extra);
        findViewById(R.id.reward_close).setOnClickListener(new FinishClickListener(this));
        rewardedAdHelper = RewardedAdHelper.getInstance(this);
        // No listener of its own: the helper still hears its ad, so it knows when one is ready.
        rewardedAdHelper.setListener(null);
        rewardedAdHelper.loadAd(this);
        EventLogger.log(getApplicationContext(), "admob_incent_show_para",
                getIntent().getStringExtra("extra_ad_place") + " " + getIntent().getStringExtra("extra_ad_produce"));
        scheduleAutoFinish();
    }

    void scheduleAutoFinish() {
        handler.postDelayed(autoFinish, AUTO_FINISH_DELAY);
    }

    void cancelAutoFinish() {
        handler.removeCallbacks(autoFinish);
    }

    void showAd() {
        rewardedAdHelper.showAd();
    }

    @Override
    protected void onDestroy() {
        cancelAutoFinish();
        rewardedAdHelper.release(this);
        super.onDestroy();
    }
}
