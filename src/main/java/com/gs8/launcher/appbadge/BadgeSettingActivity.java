/*
 * Settings screen for where app badges sit, what color they are and how large they are, with a
 * preview image at each of four corners. onCreate loads the saved position, color and size through
 * BadgeSettingData. It then clicks the radio button for the saved corner so the shared onClick
 * handler draws the preview. Each control saves its choice to preferences at once: the position
 * code through BadgeSettingData.setBadgePosition, and color and size as ints under
 * pref_badge_color and pref_badge_size. mSize and mColor hold the current choices, and the preview
 * images are redrawn from them.
 */
package com.gs8.launcher.appbadge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gs8.launcher.Utilities;
import com.gs8.launcher.colorpicker.ColorPickerPreference;
import com.gs8.launcher.colorpicker.ui.TestStateDrawable;
import com.welrovan.s8.galaxys.launcher.R;
import com.liblauncher.prefs.PrefsUtil;

public class BadgeSettingActivity extends AppCompatActivity implements OnClickListener {

    /**
     * Preview drawables indexed by size: 0 small, 1 medium, 2 large. Sizes come from positions in
     * badge_size_array, so that array must not hold more than three entries.
     */
    int[] mBadgeSizeRes=new int[]{ R.drawable.badge_small,R.drawable.badge_medium,
            R.drawable.badge_large};

    /**
     * Position codes are 0 top left, 1 top right, 2 bottom left and 3 bottom right, matching what
     * onClick saves.
     */
    int mPosition;
    int mColor;
    int mSize;

    ImageView mTopLeftImage;
    ImageView mTopRightImage;
    ImageView mBottomLeftImage;
    ImageView mBottomRightImage;

    private RadioButton mTopLeft;
    private RadioButton mTopRight;
    private RadioButton mBottomLeft;
    private RadioButton mBottomRight;
    ImageView mBadgeColor;
    TextView mBadgeSize;

    /**
     * Tints all four previews, hidden ones included, so whichever corner is shown next already has
     * the current color.
     */
    final void setImageColorFilter() {
        mTopLeftImage.setColorFilter(mColor);
        mTopRightImage.setColorFilter(mColor);
        mBottomLeftImage.setColorFilter(mColor);
        mBottomRightImage.setColorFilter(mColor);
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-activity context, such as an
     * application context.
     */
    public static void startActivity(Context context) {
        Intent intent=new Intent(context,BadgeSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each corner case unchecks the other three radios itself, shows only that corner's
        // preview at the current size, and saves that corner's position code.
        switch (v.getId()){
            case R.id.badge_position_bottom_left:
                mTopLeft.setChecked(false);
                mTopRight.setChecked(false);
                mBottomLeft.setChecked(true);
                mBottomRight.setChecked(false);
                mBottomLeftImage.setImageResource(mBadgeSizeRes[mSize]);
                mTopLeftImage.setVisibility(View.GONE);
                mTopRightImage.setVisibility(View.GONE);
                mBottomLeftImage.setVisibility(View.VISIBLE);
                mBottomRightImage.setVisibility(View.GONE);
                BadgeSettingData.setBadgePosition(this,2);
                break;
            case R.id.badge_position_bottom_right:
                mTopLeft.setChecked(false);
                mTopRight.setChecked(false);
                mBottomLeft.setChecked(false);
                mBottomRight.setChecked(true);
                mBottomRightImage.setImageResource(mBadgeSizeRes[mSize]);
                mTopLeftImage.setVisibility(View.GONE);
                mTopRightImage.setVisibility(View.GONE);
                mBottomLeftImage.setVisibility(View.GONE);
                mBottomRightImage.setVisibility(View.VISIBLE);
                BadgeSettingData.setBadgePosition(this,3);
                break;
            case R.id.badge_position_top_left:
                mTopLeft.setChecked(true);
                mTopRight.setChecked(false);
                mBottomLeft.setChecked(false);
                mBottomRight.setChecked(false);
                mTopLeftImage.setImageResource(mBadgeSizeRes[mSize]);
                mTopLeftImage.setVisibility(View.VISIBLE);
                mTopRightImage.setVisibility(View.GONE);
                mBottomLeftImage.setVisibility(View.GONE);
                mBottomRightImage.setVisibility(View.GONE);
                BadgeSettingData.setBadgePosition(this,0);
                break;
            case R.id.badge_position_top_right:
                mTopLeft.setChecked(false);
                mTopRight.setChecked(true);
                mBottomLeft.setChecked(false);
                mBottomRight.setChecked(false);
                mTopRightImage.setImageResource(mBadgeSizeRes[mSize]);
                mTopLeftImage.setVisibility(View.GONE);
                mTopRightImage.setVisibility(View.VISIBLE);
                mBottomLeftImage.setVisibility(View.GONE);
                mBottomRightImage.setVisibility(View.GONE);
                BadgeSettingData.setBadgePosition(this,1);
                break;
            case R.id.ll_badge_color:{
                // A new picker is built on each click, and onColorChanged fills in the saved color
                // before the dialog opens.
                final ColorPickerPreference preference = new ColorPickerPreference(BadgeSettingActivity.this);
                preference.setKey("pref_badge_color");
                preference.setHexValueEnabled(false);
                preference.setAlphaSliderEnabled(false);
                preference.onColorChanged(BadgeSettingData.getBadgeColor(BadgeSettingActivity.this));
                preference.showDialog();

                preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                            Object newValue) {
                        // The new color updates the swatch, tints every preview and is saved as an
                        // int. Returning true accepts the change.
                        mColor = (Integer) newValue;
                        mBadgeColor.setImageDrawable(new TestStateDrawable(getResources(),
                                mColor));
                        setImageColorFilter();

                        Context appContext = getApplicationContext();
                        PrefsUtil.getInstance(appContext).putInt(PrefsUtil.getDefaultPrefsName(appContext),
                                "pref_badge_color", mColor);
                        return true;
                    }
                });
            }
            break;

            case R.id.ll_badge_size: {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        BadgeSettingActivity.this);
                // The saved size index preselects the matching entry in the dialog.
                int index = BadgeSettingData.getBadgeSize(getApplicationContext());
                builder.setSingleChoiceItems(R.array.badge_size_array, index,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String size = getResources().getStringArray(R.array.badge_size_array)[which];
                                mBadgeSize.setText(size);
                                mSize=which;
                                // The position is read again from preferences, because onClick
                                // does not update mPosition. Only the image at that corner is
                                // resized.
                                mPosition=BadgeSettingData.getBadgePosition(getApplicationContext());
                                switch (mPosition){
                                    case 0:
                                        mTopLeftImage.setImageResource(mBadgeSizeRes[mSize]);
                                        break;
                                    case 1:
                                        mTopRightImage.setImageResource(mBadgeSizeRes[mSize]);
                                        break;
                                    case 2:
                                        mBottomLeftImage.setImageResource(mBadgeSizeRes[mSize]);
                                        break;
                                    case 3:
                                        mBottomRightImage.setImageResource(mBadgeSizeRes[mSize]);
                                        break;
                                }

                                Context appContext = getApplicationContext();
                                PrefsUtil.getInstance(appContext).putInt(PrefsUtil.getDefaultPrefsName(appContext),
                                        "pref_badge_size", which);
                                // The dialog closes on the first pick, because the single-choice
                                // list has no confirm button.
                                dialog.dismiss();
                            }
                        });
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();;

        // On KitKat only, the status bar color is set through Utilities.setStatusColor, because
        // the window status bar color call starts at Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            Utilities.setStatusColor(this,ContextCompat.getColor(this, R.color.choose_badge_app_color));

        } // end of statusbar color

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();
            // setStatusBarColor only takes effect when the translucent status flag is cleared and
            // the window draws system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.choose_badge_app_color));
        }

        // Saved values are read before the views are wired, so the performClick below can use
        // mSize.
        mPosition=BadgeSettingData.getBadgePosition(this);
        mColor=BadgeSettingData.getBadgeColor(this);
        mSize=BadgeSettingData.getBadgeSize(this);

        mTopLeft = (RadioButton) findViewById(R.id.badge_position_top_left);
        mTopRight= (RadioButton) findViewById(R.id.badge_position_top_right);
        mBottomLeft= (RadioButton) findViewById(R.id.badge_position_bottom_left);
        mBottomRight= (RadioButton) findViewById(R.id.badge_position_bottom_right);
        mTopLeftImage= (ImageView) findViewById(R.id.badge_tl);
        mTopRightImage= (ImageView) findViewById(R.id.badge_tr);
        mBottomLeftImage= (ImageView) findViewById(R.id.badge_bl);
        mBottomRightImage= (ImageView) findViewById(R.id.badge_br);

        View colorLayout = findViewById(R.id.ll_badge_color);
        View sizeLayout = findViewById(R.id.ll_badge_size);

        mTopLeft.setOnClickListener(this);
        mTopRight.setOnClickListener(this);
        mBottomLeft.setOnClickListener(this);
        mBottomRight.setOnClickListener(this);

        colorLayout.setOnClickListener(this);
        sizeLayout.setOnClickListener(this);

        mBadgeColor= (ImageView) findViewById(R.id.iv_badge_color);
        mBadgeSize= (TextView) findViewById(R.id.tv_badge_size);

        // Clicking the saved corner runs onClick, which checks its radio, shows its preview and
        // writes the same position back. A value outside 0 to 3 leaves no corner selected.
        switch (mPosition){
            case 0 :
                mTopLeft.performClick();
                break;
            case 1 :
                mTopRight.performClick();
                break;
            case 2 :
                mBottomLeft.performClick();
                break;
            case 3 :
                mBottomRight.performClick();
        }
        // Applied after the corner is chosen, so every preview carries the saved color whichever
        // one is visible.
        mBadgeColor.setImageDrawable(new TestStateDrawable(getResources(),mColor));
        setImageColorFilter();

        // mSize indexes the label array here, so it must be a valid index into badge_size_array.
        String[] sizeArray = getResources().getStringArray(R.array.badge_size_array);
        mBadgeSize.setText(sizeArray[mSize]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation acts like Back, and the item is still passed on to the superclass
        // afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
