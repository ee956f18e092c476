/*
 * Shows the incentive screen from IncentiveActivity with its own trial-and-prime layout, a visible
 * prime button and a tinted open button. start passes the ad place and product as extras, and
 * onCreate finds its views once the forced layout is in place.
 */
package com.gs8.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalriza.IncentiveActivity;
import com.welrovan.s8.galaxys.launcher.R;

public class MyIncentiveActivity extends IncentiveActivity {

    private View primeButton;

    public static void start(Context context, String place, String produce) {
        Intent intent = new Intent(context, MyIncentiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_ad_place", place);
        intent.putExtra("extra_ad_produce", produce);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View trialButton = findViewById(R.id.reward_open);
        primeButton = findViewById(R.id.reward_prime);
        primeButton.setVisibility(View.VISIBLE);

        TextView textView = (TextView)findViewById(R.id.reward_open_tv);
        Drawable backgroud = textView.getBackground();
        // SRC mode fills the background's whole bounds with the prime text color.
        backgroud.setColorFilter(getResources().getColor(R.color.prime_text_color), PorterDuff.Mode.SRC);
        primeButton.setOnClickListener(primeClickListener);
        // The open button gets a PrimeClickListener, while the prime button keeps the inherited
        // primeClickListener.
        trialButton.setOnClickListener(new PrimeClickListener(this));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Whatever layout id is requested, trial_prime_activity is inflated, so the ids looked up in
     * onCreate come from that layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        // 重写下布局
        super.setContentView(R.layout.trial_prime_activity);
    }
}
