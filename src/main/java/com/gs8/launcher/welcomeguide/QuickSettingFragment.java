/*
 * One fragment class serves several welcome-guide quick-setting pages, and the fragment tag read
 * in onCreateView decides which page it is. onViewCreated looks up three alternative layouts: a
 * two-option left/right chooser, a three-option radio row and an above/below chooser. It shows
 * only the one that fits the tag and pre-checks the option matching the stored setting. onClick
 * keeps each group's buttons exclusive by setting every one explicitly, then calls saveSetting,
 * which writes the choice through IconConfig, SettingData or SettingsProvider. isChange is set
 * true for certain later options and false for the first, and hosts read it through isChange().
 */
package com.gs8.launcher.welcomeguide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs8.launcher.Utilities;
import com.gs8.launcher.setting.SettingsProvider;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.theme.IconConfig;

public final class QuickSettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Views of the two-option chooser (llStyle/llChoose) and of the apply page's chooser (the
     * DefaultLauncher variants); each page shows only one set.
     */
    private LinearLayout llStyle,llStyleDefaultLauncher;
    private LinearLayout llChoose,llChooseDefaultLauncher;
    private TextView chooseStyle,chooseStyleDefaultLauncher;
    private ImageView styleToast,styleToastDefaultLauncher;
    private ImageView leftStyleShow;
    private ImageView rightStyleShow;
    private RelativeLayout leftSelect,centerSelect;
    private RelativeLayout rightSelect;
    private RadioButton leftRadio,aboveRadio;
    private RadioButton rightRadio,belowRadio;
    private Context mContext;
    /**
     * Drawer style key, one of "vertical", "horizontal" or "vertical_section". It is set from
     * storage in onViewCreated and by radio clicks in onClick, and saveSetting reads it.
     */
    private String mStyle;
    /**
     * Assigned in onViewCreated before any click listener is registered, so the toasts in onClick
     * can rely on it.
     */
    private Resources res;

    private View quickSettingIconSizeView;
    private RadioButton rbSmall;
    private RadioButton rbNormal;
    private RadioButton rbLarge;
    private ImageView ivIconSize;
    /**
     * Always holds one of the three ICON_SCALE constants, because saveSetting matches it with
     * exact float equality.
     */
    private float mSizeF;
    /**
     * Scale factors written to both the desktop and the drawer icon scale keys; 0.9 also serves as
     * the default when no scale is stored.
     */
    private final float ICON_SCALE_SMALL = 0.8f;
    private final float ICON_SCALE_NORMAL = 0.9f;
    private final float ICON_SCALE_LARGE = 1f;
    private ImageView centerStyleShow;
    /**
     * Starts false; onClick, saveSetting and the loading code in onViewCreated each overwrite it.
     * The large/vertical_section choices leave it as it was.
     */
    private boolean isChange = false;
    /**
     * The fragment tag, which acts as the page key for every switch in this class; a tag matching
     * no case makes those switches do nothing.
     */
    private String mFragmentName;

    public final boolean isChange() {
        return isChange;
    }

    @Override
    public void onClick(View v) {
        // Every clickable view on every page routes here, and the view id picks the action.
        switch(v.getId()){
            case R.id.style_toast:
            case R.id.style_toast_default_launcher:
                // The help icon shows a toast specific to the page; a tag not listed shows
                // nothing.
                switch (mFragmentName){
                    case "theme_fragment":
                        Toast.makeText(mContext, res.getString(R.string.quick_set_theme_toast), Toast.LENGTH_SHORT).show();
                        break;
                    case "drawer_fragment":
                        Toast.makeText(mContext, res.getString(R.string.quick_set_drawer_toast), Toast.LENGTH_SHORT).show();
                        break;
                    case "desktop_fragment":
                        Toast.makeText(mContext, res.getString(R.string.quick_set_desktop_toast), Toast.LENGTH_SHORT).show();
                        break;
                    case "all_apps_fragment":
                        Toast.makeText(mContext,res.getString(R.string.quick_set_dock_toast),Toast.LENGTH_SHORT).show();
                        break;
                    case "drawer_style_fragment":
                        Toast.makeText(mContext,res.getString(R.string.quick_set_drawer_style_toast),Toast.LENGTH_SHORT).show();
                        break;
                    case "icon_size_fragment":
                        Toast.makeText(mContext, res.getString(R.string.quick_set_icon_size_toast), Toast.LENGTH_SHORT).show();
                        break;
                    case "apply_fragment":
                        Toast.makeText(mContext, res.getString(R.string.quick_set_default_launcher_toast), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // The click lands on the surrounding RelativeLayout rather than on the button, so both
            // radio states are set here explicitly.
            case R.id.right_select:
                if(leftRadio.isChecked()){
                    leftRadio.setChecked(false);
                }
                rightRadio.setChecked(true);
                // false selects the right-hand value in saveSetting; isChange is set only after
                // the write.
                saveSetting(false);
                isChange = true;
                break;
            case R.id.left_select:
                if(rightRadio.isChecked()){
                    rightRadio.setChecked(false);
                }
                leftRadio.setChecked(true);
                saveSetting(true);
                isChange = false;
                break;
            // The same three buttons mean different things per page: on the drawer style page
            // small is "vertical", on the icon size page it is scale 0.8.
            case R.id.rb_small:
                if (rbNormal.isChecked()) {
                    rbNormal.setChecked(false);
                }
                if (rbLarge.isChecked()) {
                    rbLarge.setChecked(false);
                }
                rbSmall.setChecked(true);
                switch (mFragmentName) {
                    case "drawer_style_fragment":
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_vertical));
                        mStyle = "vertical";
                        break;
                    case "icon_size_fragment":
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_small));
                        mSizeF = ICON_SCALE_SMALL;
                        break;
                }
                // The argument is ignored for the radio-row pages; saveSetting reads mStyle or
                // mSizeF, so those must be assigned before this call.
                saveSetting(false);
                break;
            case R.id.rb_normal:
                if (rbSmall.isChecked()) {
                    rbSmall.setChecked(false);
                }
                if (rbLarge.isChecked()) {
                    rbLarge.setChecked(false);
                }
                rbNormal.setChecked(true);
                switch (mFragmentName) {
                    case "drawer_style_fragment":
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_horizontal));
                        mStyle = "horizontal";
                        break;
                    case "icon_size_fragment":
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_meduim));
                        mSizeF = ICON_SCALE_NORMAL;
                        break;
                }
                saveSetting(false);
                break;
            case R.id.rb_large:
                if (rbSmall.isChecked()) {
                    rbSmall.setChecked(false);
                }
                if (rbNormal.isChecked()) {
                    rbNormal.setChecked(false);
                }
                rbLarge.setChecked(true);
                switch (mFragmentName) {
                    case "drawer_style_fragment":
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_classfy));
                        mStyle = "vertical_section";
                        break;
                    case "icon_size_fragment":
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_big));
                        mSizeF = ICON_SCALE_LARGE;
                        break;
                }
                saveSetting(false);
                break;
            // The apply page's buttons only record the choice in isChange; nothing is written to
            // storage here.
            case R.id.above_radio:
                if (belowRadio.isChecked()) {
                    belowRadio.setChecked(false);
                }
                aboveRadio.setChecked(true);
                isChange = false;
                break;
            case R.id.below_radio:
                if (aboveRadio.isChecked()) {
                    aboveRadio.setChecked(false);
                }
                belowRadio.setChecked(true);
                isChange = true;
                break;
        }
    }

    // true applies the left-hand option, false the right-hand one; the radio-button pages use mStyle / mSizeF instead
    private void saveSetting(boolean leftOption) {
        switch (mFragmentName){
            case "theme_fragment":
                if(leftOption){
                    // The two launcher flags choose which pair of theme package names applies; the
                    // left option takes the first name of the pair and the right option the
                    // second.
                    IconConfig.setThemePackage(mContext, !Utilities.IS_GS8_LAUNCHER && !Utilities.IS_GN8_LAUNCHER ? "com.oro.launcher.o" : "com.oro.launcher.o.s8");
                }else {
                    IconConfig.setThemePackage(mContext, !Utilities.IS_GS8_LAUNCHER && !Utilities.IS_GN8_LAUNCHER ? "com.oro.launcher.o.round" : "com.oro.launcher.o.s8_no_unity");
                }
                break;
            case "drawer_fragment":
                if(leftOption){
                    // Dark stores a fixed colour parsed from an ARGB hex string with alpha 0xDF;
                    // Light takes its colour from a colour resource.
                    SettingData.setDrawerBgColorStyle(mContext, "Dark");
                    SettingsProvider.putInt(getActivity(), "ui_drawer_color", Color.parseColor("#DFffffff"));
                }else {
                    SettingData.setDrawerBgColorStyle(mContext, "Light");
                    SettingsProvider.putInt(getActivity(), "ui_drawer_color", this.getResources().getColor(R.color.allapps_icon_text_dark_color));
                }
                break;
            case "desktop_fragment":
                // The left option sets search bar background 1 and logo 0 and turns off both the
                // dock background and hotseat search.
                if(leftOption){
                    SettingsProvider.putInt(mContext,
                            "ui_desktop_search_bar_background", 1);
                    SettingsProvider.putInt(mContext,
                            "ui_desktop_search_bar_logo", 0);
                    SettingsProvider.putBoolean(mContext,
                            "ui_dock_background_enable", false);
                    SettingsProvider.putBoolean(mContext, "pref_hotseat_search", false);
                }else {
                    SettingsProvider.putBoolean(mContext, "ui_dock_background_enable", false);
                    // The navigation bar background key is written only on devices that have a
                    // navigation bar; on other devices it keeps its previous value.
                    if(Utilities.hasNavBar(getResources())){
                        SettingsProvider.putBoolean(mContext,"ui_dock_navigation_bar_bg_enable",true);
                    }
                    // onViewCreated reads this same key to decide which desktop option starts
                    // checked, so the page round-trips through it.
                    SettingsProvider.putBoolean(mContext, "pref_hotseat_search", true);
                }
                break;
            case "all_apps_fragment":
                if(leftOption){
                    // The two flags are always written as opposites of each other.
                    SettingData.setShowAllAppButtonSetting(mContext,true);
                    SettingData.setNoAllAppButton(mContext,false);
                }else{
                    SettingData.setShowAllAppButtonSetting(mContext,false);
                    SettingData.setNoAllAppButton(mContext,true);
                }
                break;
            case "drawer_style_fragment":
                // TextUtils.equals tolerates a null mStyle; when mStyle is null or matches none of
                // the three keys, nothing is stored.
                if (TextUtils.equals("vertical", mStyle)) {
                    SettingsProvider.putString(mContext,
                            "ui_drawer_style",
                            "vertical");
                    isChange = false;
                } else if (TextUtils.equals("horizontal", mStyle)) {
                    SettingsProvider.putString(mContext,
                            "ui_drawer_style",
                            "horizontal");
                    isChange = true;
                } else if (TextUtils.equals("vertical_section", mStyle)) {
                    SettingsProvider.putString(mContext,
                            "ui_drawer_style",
                            "vertical_section");
                }
                break;
            case "icon_size_fragment":
                // Exact comparison works because mSizeF is only ever assigned from these
                // constants. Example: tapping small sets mSizeF to 0.8f, this branch matches, both
                // scale keys become 0.8 and isChange becomes false.
                if (mSizeF == ICON_SCALE_SMALL) {
                    SettingsProvider.putFloat(mContext, "ui_desktop_icon_scale", mSizeF);
                    SettingsProvider.putFloat(mContext, "ui_drawer_icon_scale", mSizeF);
                    isChange = false;
                } else if (mSizeF == ICON_SCALE_NORMAL) {
                    SettingsProvider.putFloat(mContext, "ui_desktop_icon_scale", mSizeF);
                    SettingsProvider.putFloat(mContext, "ui_drawer_icon_scale", mSizeF);
                    isChange = true;
                } else if (mSizeF == ICON_SCALE_LARGE) {
                    SettingsProvider.putFloat(mContext, "ui_desktop_icon_scale", mSizeF);
                    SettingsProvider.putFloat(mContext, "ui_drawer_icon_scale", mSizeF);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // Read here because onViewCreated, which runs after this, switches on the tag
                // before doing anything else.
                mFragmentName = getTag();
                return inflater.inflate(R.layout.quick_setting_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views of all three layouts are looked up whatever the page; the visibility switch
        // below hides the ones this page does not use.
        llStyle = (LinearLayout) view.findViewById(R.id.setting_drawer_style);
        llChoose = (LinearLayout) view.findViewById(R.id.setting_drawer_style_choose);
        chooseStyle = (TextView) view.findViewById(R.id.choose_style);
        styleToast = (ImageView) view.findViewById(R.id.style_toast);
        leftSelect = (RelativeLayout) view.findViewById(R.id.left_select);
        rightSelect = (RelativeLayout) view.findViewById(R.id.right_select);
        leftRadio = (RadioButton) view.findViewById(R.id.left_radio);
        rightRadio = (RadioButton) view.findViewById(R.id.right_radio);
        leftStyleShow = (ImageView) view.findViewById(R.id.left_style_show);
        rightStyleShow = (ImageView) view.findViewById(R.id.right_style_show);

        // Each radio button gets the custom selector drawable, so the selection indicator looks
        // the same across all layouts.
        setRadioDrawable(leftRadio);
        setRadioDrawable(rightRadio);

        quickSettingIconSizeView = view.findViewById(R.id.quick_setting_icon_size);
        rbSmall = (RadioButton) view.findViewById(R.id.rb_small);
        rbNormal = (RadioButton) view.findViewById(R.id.rb_normal);
        rbLarge = (RadioButton) view.findViewById(R.id.rb_large);
        ivIconSize = (ImageView) view.findViewById(R.id.iv_icon_size);
        setRadioDrawable(rbSmall);
        setRadioDrawable(rbNormal);
        setRadioDrawable(rbLarge);

        llStyleDefaultLauncher = (LinearLayout) view.findViewById(R.id.setting_drawer_style_default_launcher);
        llChooseDefaultLauncher = (LinearLayout) view.findViewById(R.id.setting_drawer_choose_default_launcher);
        chooseStyleDefaultLauncher = (TextView) view.findViewById(R.id.choose_style_default_launcher);
        styleToastDefaultLauncher = (ImageView) view.findViewById(R.id.style_toast_default_launcher);
        centerSelect = (RelativeLayout) view.findViewById(R.id.center_select);
        aboveRadio = (RadioButton) view.findViewById(R.id.above_radio);
        belowRadio = (RadioButton) view.findViewById(R.id.below_radio);
        centerStyleShow = (ImageView) view.findViewById(R.id.center_style_show);

        setRadioDrawable(aboveRadio);
        setRadioDrawable(belowRadio);

        // Decides which layout is visible: the first four tags use the left/right chooser, the
        // drawer style and icon size pages use the radio row, and the apply page uses the
        // above/below chooser.
        switch (mFragmentName){
            case "theme_fragment":
            case "drawer_fragment":
            case "desktop_fragment":
            case "all_apps_fragment":
                llStyle.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.VISIBLE);
                quickSettingIconSizeView.setVisibility(View.GONE);
                llStyleDefaultLauncher.setVisibility(View.GONE);
                llChooseDefaultLauncher.setVisibility(View.GONE);
                break;
            case "drawer_style_fragment":
            case "icon_size_fragment":
                llStyle.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.GONE);
                quickSettingIconSizeView.setVisibility(View.VISIBLE);
                llStyleDefaultLauncher.setVisibility(View.GONE);
                llChooseDefaultLauncher.setVisibility(View.GONE);
                break;
            case "apply_fragment":
                llStyle.setVisibility(View.GONE);
                llChoose.setVisibility(View.GONE);
                quickSettingIconSizeView.setVisibility(View.GONE);
                llStyleDefaultLauncher.setVisibility(View.VISIBLE);
                llChooseDefaultLauncher.setVisibility(View.VISIBLE);
                break;
        }


        // Assigned before the page switch and before the listeners are registered at the end of
        // this method, so onClick and saveSetting never see it unset.
        mContext = getActivity();
        res = mContext.getResources();
        switch (mFragmentName){
            case "theme_fragment":
                leftStyleShow.setImageResource(R.drawable.quick_set_theme_native);
                rightStyleShow.setImageResource(R.drawable.quick_set_theme_round);
                leftRadio.setText(res.getString(R.string.quick_set_theme_native));
                rightRadio.setText(res.getString(R.string.quick_set_theme_new));
                chooseStyle.setText(res.getString(R.string.quick_set_style_theme));
                // The current theme package is matched against the two names for this build; a
                // null or unknown value falls back to the left option.
                String style = IconConfig.getThemePackage(mContext);

                if (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) {
                    if (TextUtils.equals("com.oro.launcher.o.s8", style)) {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    } else if (TextUtils.equals("com.oro.launcher.o.s8_no_unity", style)) {
                        leftRadio.setChecked(false);
                        rightRadio.setChecked(true);
                        isChange = true;
                    } else {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    }
                    // On these builds the labels set above are replaced after the check state is
                    // decided.
                    leftRadio.setText(res.getString(R.string.android_o_s8_unity_theme));
                    rightRadio.setText(res.getString(R.string.android_o_s8_theme));
                } else {
                    if (TextUtils.equals("com.oro.launcher.o", style)) {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    } else if (TextUtils.equals("com.oro.launcher.o.round", style)) {
                        leftRadio.setChecked(false);
                        rightRadio.setChecked(true);
                        isChange = true;
                    } else {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    }
                }
                break;
            case "drawer_fragment":
                leftStyleShow.setImageResource(R.drawable.quick_set_drawer_dark);
                rightStyleShow.setImageResource(R.drawable.quick_set_drawer_light);
                leftRadio.setText(res.getString(R.string.quick_set_drawer_dark));
                rightRadio.setText(res.getString(R.string.quick_set_drawer_light));
                chooseStyle.setText(res.getString(R.string.quick_set_style_drawer_color));
                // Only exactly "Dark" or "Light" are recognised; null or any other value checks
                // the left (dark) option.
                String value = SettingData.getDrawerBgColorStyle(mContext);
                    if(value != null && value.equals("Dark")){
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    }else if(value != null && value.equals("Light")){
                        leftRadio.setChecked(false);
                        rightRadio.setChecked(true);
                        isChange = true;
                    }else{
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    }
                break;
            case "desktop_fragment":
                leftStyleShow.setImageResource(R.drawable.quick_set_desktop_classic);
                rightStyleShow.setImageResource(R.drawable.quick_set_desktop_pixel);
                leftRadio.setText(res.getString(R.string.quick_set_desktop_classic));
                rightRadio.setText(res.getString(R.string.quick_set_desktop_pixel));
                // The default comes from a boolean resource. The matching saveSetting call then
                // rewrites every desktop key to fit the detected option; for example, when the
                // value is false, opening the page stores search bar background 1 and logo 0.
                boolean style1 = SettingsProvider.getBoolean(getContext(),
                        "pref_hotseat_search", R.bool.show_hotseat_search);
                if(!style1){
                    leftRadio.setChecked(true);
                    rightRadio.setChecked(false);
                    isChange = false;
                    saveSetting(true);
                }else{
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                    isChange = true;
                    saveSetting(false);
                }
                chooseStyle.setText(res.getString(R.string.quick_set_style_desktop));
                break;
            case "all_apps_fragment":
                leftStyleShow.setImageResource(R.drawable.quick_set_dock_allapps);
                rightStyleShow.setImageResource(R.drawable.quick_set_dock_no_allapps);
                leftRadio.setText(res.getString(R.string.quick_set_dock_allapps));
                rightRadio.setText(res.getString(R.string.quick_set_dock_no_allapps));
                chooseStyle.setText(res.getString(R.string.quick_set_style_dock));
                if(SettingData.getShowAllAppButtonSetting(mContext)){
                    leftRadio.setChecked(true);
                    rightRadio.setChecked(false);
                }else{
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                    isChange = true;
                }
                break;
            case "drawer_style_fragment":
                chooseStyle.setText(res.getString(R.string.quick_set_style_drawer_style));
                // These labels are literal strings rather than string resources.
                rbSmall.setText("Vertical");
                rbNormal.setText("Horizontal");
                rbLarge.setText("Vertical+Sections");
                // A string resource supplies the default when no style is stored. The value is
                // copied into mStyle so a later save sees it. If it matches no known key, no
                // button is checked and the preview image is not set.
                String orientation = SettingsProvider.getString(mContext,
                        "ui_drawer_style",
                        R.string.default_drawer_style);
                mStyle = orientation;
                if (TextUtils.equals("vertical", orientation)) {
                    isChange = false;
                    rbSmall.setChecked(true);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(false);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_vertical));
                } else if (TextUtils.equals("horizontal", orientation)) {
                    isChange = true;
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(true);
                    rbLarge.setChecked(false);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_horizontal));
                } else if (TextUtils.equals("vertical_section", orientation)) {
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(true);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_classfy));
                }
                break;
            case "icon_size_fragment":
                chooseStyle.setText(res.getString(R.string.quick_set_style_icon_size));
                rbSmall.setText(R.string.small_icon);
                rbNormal.setText(R.string.normal_icon);
                rbLarge.setText(R.string.large_icon);
                // A missing key reads as 0.9 (normal). Stored values are sorted into bands: below
                // 0.9 is small, exactly 0.9 is normal, above 0.9 is large. For example, a stored
                // 0.85 checks small and sets mSizeF to 0.8, but nothing is written until the user
                // clicks.
                float data = SettingsProvider.getFloatCustomDefault(mContext,
                        "ui_desktop_icon_scale", ICON_SCALE_NORMAL);
                // This preset covers a NaN reading: every comparison with NaN is false, so no
                // branch runs and mSizeF stays at normal.
                mSizeF = ICON_SCALE_NORMAL;
                if (data < ICON_SCALE_NORMAL) {
                    isChange = false;
                    rbSmall.setChecked(true);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(false);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_small));
                    mSizeF = ICON_SCALE_SMALL;
                } else if (data == ICON_SCALE_NORMAL) {
                    isChange = true;
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(true);
                    rbLarge.setChecked(false);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_meduim));
                    mSizeF = ICON_SCALE_NORMAL;
                } else if (data > ICON_SCALE_NORMAL) {
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(true);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_big));
                    mSizeF = ICON_SCALE_LARGE;
                }
                break;
            case "apply_fragment":
                centerStyleShow.setImageResource(R.drawable.quick_set_default_launcher);
                aboveRadio.setText(res.getString(R.string.quick_set_default_launcher));
                belowRadio.setText(res.getString(R.string.quick_set_default_launcher_later));
                chooseStyleDefaultLauncher.setText(res.getString(R.string.quick_set_style_default_launcher));
                // The apply page always opens with the above option checked and isChange false; no
                // stored state is read.
                isChange = false;
                aboveRadio.setChecked(true);
                belowRadio.setChecked(false);
                break;
        }
        // Listeners are attached on every page, including views of hidden layouts, because onClick
        // dispatches purely by view id.
        styleToast.setOnClickListener(this);
        leftSelect.setOnClickListener(this);
        rightSelect.setOnClickListener(this);
        rbSmall.setOnClickListener(this);
        rbNormal.setOnClickListener(this);
        rbLarge.setOnClickListener(this);
        styleToastDefaultLauncher.setOnClickListener(this);
        aboveRadio.setOnClickListener(this);
        belowRadio.setOnClickListener(this);
    }

    /**
     * A fresh drawable is loaded for each button, so their states stay independent.
     * setCompoundDrawables uses the drawable's own bounds, so the bounds are set explicitly here
     * to a 20dp square before the drawable is placed on the left.
     */
    private void setRadioDrawable(RadioButton mRadio) {
        Drawable selectDrawable = getResources().getDrawable(R.drawable.quick_set_selector);
        selectDrawable.setBounds(0, 0, Utilities.pxFromDp(20, getResources().getDisplayMetrics()),
                Utilities.pxFromDp(20, getResources().getDisplayMetrics()));
        mRadio.setCompoundDrawables(selectDrawable, null, null, null);
    }
}
