/*
 * Binds a RecyclerView list of apps whose checkboxes choose which packages show badges, and saves
 * the chosen set as a semicolon-joined string under pref_show_badge_app. The constructor loads the
 * saved selection once into mSelectedPkgs. Rows read it when they bind, and each checkbox change
 * rewrites it in full. isCharge, set through updateChargeState, picks the row layout and what a
 * tap does: either toggle the checkbox or open PrimeActivity through the activity passed to
 * setActivity. Unless isMoreApps is set, an extra last row leads to more apps, going first to the
 * notification listener settings and a guide animation when that access is off.
 */
package com.gs8.launcher.appbadge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs8.ad.billing.PrimeActivity;
import com.gs8.launcher.AppInfo;
import com.gs8.launcher.Utilities;
import com.welrovan.s8.galaxys.launcher.R;
import com.liblauncher.prefs.PrefsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class BadgeAppListAdapter extends RecyclerView.Adapter {

    Context mContext;
    List<AppInfo> mApps;
    /**
     * Packages currently ticked. The checkbox listeners keep it free of duplicates, and its order
     * is the order written back to preferences.
     */
    ArrayList<String> mSelectedPkgs = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the activity alive. It must be set through
     * setActivity before any tap while isCharge is false, because the click handlers call get() on
     * it directly.
     */
    WeakReference<Activity> mActivityWeakRef;
    /**
     * False until updateChargeState sets it. When true, rows use badge_item and a tap toggles the
     * checkbox; when false, rows use badge_item_pro and a tap opens PrimeActivity.
     */
    boolean isCharge;

    /**
     * When true the list shows only mApps; when false, one extra row is added after them for the
     * more-apps entry.
     */
    private boolean isMoreApps;

    public BadgeAppListAdapter(Context context, boolean isMoreApps, List<AppInfo> apps) {
        this.mContext = context;
        this.isMoreApps = isMoreApps;
        this.mApps = apps;
        initSelectedPkgs();
    }

    /**
     * Splitting on ';' drops the trailing empty piece that the saved format leaves, so "a;b;"
     * gives a and b. An empty or null setting leaves the list empty.
     */
    private void initSelectedPkgs() {
        String showBadgeApps = BadgeSettingData.getShowBadgeApps(mContext);
        if (!TextUtils.isEmpty(showBadgeApps)) {
            String[] apps = showBadgeApps.split(";");
            for (int i=0; i<apps.length; i++) {
                mSelectedPkgs.add(apps[i]);
            }
        }
    }

    private boolean isSelected(String packageName) {
        return mSelectedPkgs != null && !mSelectedPkgs.isEmpty() && mSelectedPkgs.contains(packageName);
    }

    @Override
    public final int getItemCount() {
        // For example, with 5 apps and isMoreApps false this returns 6, and position 5 is bound as
        // the more-apps row.
        if (isMoreApps){
            return mApps.size();
        }else {
            return mApps.size() + 1;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = isCharge ? LayoutInflater.from(mContext).inflate(R.layout.badge_item, parent,
                false) : LayoutInflater.from(mContext).inflate(R.layout.badge_item_pro,
                parent, false);
        return new BadgeAppViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final BadgeAppViewHolder holder = (BadgeAppViewHolder) viewHolder;

        if (this.isMoreApps){
            final AppInfo info = mApps.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isCharge is read at tap time, so a later charge change takes effect without
                    // a rebind.
                    if (isCharge) {
                        holder.mCheckBox.performClick();
                    } else {
                        Activity activity = mActivityWeakRef.get();
                        if (activity != null && activity instanceof DefaultBadgeAppsActivity) {
                            PrimeActivity.launch(activity);
                        }
                    }
                }
            });
            holder.mCheckBox.setVisibility(View.VISIBLE);
            holder.mToMoreIcon.setVisibility(View.GONE);

            if (info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
                holder.mAppIcon.setImageBitmap(info.iconBitmap);
            }
            holder.mAppName.setText(info.title);

            // This holder may be recycled from another row, so its old listener is cleared first;
            // otherwise setChecked would fire it and rewrite the saved set for the wrong app.
            holder.mCheckBox.setOnCheckedChangeListener(null);
            if (info.componentName != null) {
                String packageName = info.componentName.getPackageName();
                holder.mCheckBox.setChecked(isSelected(packageName));
            }
            holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (info.componentName != null) {
                        String packageName = info.componentName.getPackageName();
                        if (isChecked) {
                            // The contains checks keep the list free of duplicates and make
                            // repeated events harmless.
                            if (!mSelectedPkgs.contains(packageName)) {
                                mSelectedPkgs.add(packageName);
                            }
                        } else {
                            if (mSelectedPkgs.contains(packageName)) {
                                mSelectedPkgs.remove(packageName);
                            }
                        }

                        // The whole set is rewritten on every change, with each package followed
                        // by ';', so [a, b] becomes "a;b;". A failed write is only logged, which
                        // can leave the in-memory set and the preference different.
                        StringBuffer sb = new StringBuffer();
                        for (String pkg : mSelectedPkgs) {
                            sb.append(pkg).append(";");
                        }
                        String value = sb.toString();
                        try {
                            PrefsUtil.getInstance(mContext).putString(PrefsUtil.getDefaultPrefsName(mContext), "pref_show_badge_app", value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else {
            // Reached only when isMoreApps is false, because only then does getItemCount return
            // one more than mApps.size().
            if (position == mApps.size()) {
                // When Utilities.ATLEAST_JB_MR2 is false, the more-apps row is still bound but
                // hidden.
                if (!Utilities.ATLEAST_JB_MR2) {
                    holder.itemView.setVisibility(View.GONE);
                }
                holder.mAppIcon.setImageResource(R.drawable.icon_more_apps);
                holder.mAppName.setText(R.string.to_set_more_badge_app_text);
                holder.mCheckBox.setVisibility(View.GONE);
                holder.mToMoreIcon.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isCharge) {
                            // With listener access on, the more-apps screen opens with the current
                            // app list. Otherwise the user is sent to the notification listener
                            // settings first.
                            if (BadgeSettingData.isNotificationListenerServiceEnabled(mContext)) {
                                SetMoreAppsShowBadgeActivity.startMoreAppsActivity(mContext, mApps);
                            } else {
                                Toast.makeText(mContext, R.string.access_notification_toast,
                                        Toast.LENGTH_LONG).show();
                                // This cast requires the adapter to have been built with an
                                // Activity context.
                                Activity activity = (Activity) mContext;
                                try {
                                    Intent intent = new Intent(
                                            "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                    // Request code 1234 lets the hosting activity tell this result
                                    // apart when the user comes back from settings.
                                    activity.startActivityForResult(intent, 1234);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Only one guide runs: the animation manager if set, otherwise the
                                // toast. If neither is set, no guide is shown.
                                if (mGuideAnimManager != null) {
                                    mGuideAnimManager.startAddGuideView();
                                } else if (mGuideAnimToast != null) {
                                    mGuideAnimToast.startAddGuideView();
                                }
                            }
                        } else {
                            Activity activity = mActivityWeakRef.get();
                            if (activity != null && activity instanceof DefaultBadgeAppsActivity) {
                                PrimeActivity.launch(activity);
                            }
                        }
                    }
                });
            } else {
                // Ordinary app rows in the list that has the extra row are bound the same way as
                // in the isMoreApps branch above.
                final AppInfo info = mApps.get(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isCharge) {
                            holder.mCheckBox.performClick();
                        } else {
                            Activity activity = mActivityWeakRef.get();
                            if (activity != null && activity instanceof DefaultBadgeAppsActivity) {
                                PrimeActivity.launch(activity);
                            }
                        }
                    }
                });
                holder.mCheckBox.setVisibility(View.VISIBLE);
                holder.mToMoreIcon.setVisibility(View.GONE);

                if (info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
                    holder.mAppIcon.setImageBitmap(info.iconBitmap);
                }
                holder.mAppName.setText(info.title);

                holder.mCheckBox.setOnCheckedChangeListener(null);
                if (info.componentName != null) {
                    String packageName = info.componentName.getPackageName();
                    holder.mCheckBox.setChecked(isSelected(packageName));
                }
                holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (info.componentName != null) {
                            String packageName = info.componentName.getPackageName();
                            if (isChecked) {
                                if (!mSelectedPkgs.contains(packageName)) {
                                    mSelectedPkgs.add(packageName);
                                }
                            } else {
                                if (mSelectedPkgs.contains(packageName)) {
                                    mSelectedPkgs.remove(packageName);
                                }
                            }

                            StringBuffer sb = new StringBuffer();
                            for (String pkg : mSelectedPkgs) {
                                sb.append(pkg).append(";");
                            }
                            String value = sb.toString();
                            try {
                                PrefsUtil.getInstance(mContext).putString(PrefsUtil.getDefaultPrefsName(mContext), "pref_show_badge_app", value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    NotificationAccessGuideAnimManager mGuideAnimManager;

    public final void setActivity(Activity activity) {
        mActivityWeakRef = new WeakReference<>(activity);
    }

    public final void setGuideAnimManager(NotificationAccessGuideAnimManager manager) {
        mGuideAnimManager = manager;
    }

    GuideAnimToast mGuideAnimToast;

    public final void setGuideAnimToast(GuideAnimToast toast) {
        mGuideAnimToast = toast;
    }

    /**
     * The rebind is skipped when the state has not changed; otherwise notifyDataSetChanged
     * refreshes every row.
     */
    public final void updateChargeState(boolean charge) {
        if (isCharge != charge) {
            isCharge = charge;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's child views once per holder. mToMoreIcon is shown only on the more-apps
     * row, and mCheckBox only on app rows.
     */
    public final class BadgeAppViewHolder extends RecyclerView.ViewHolder {
        ImageView mAppIcon;
        TextView mAppName;
        ImageView mToMoreIcon;
        CheckBox mCheckBox;
        View mLine;

        public BadgeAppViewHolder(View itemView) {
            super(itemView);

            mAppIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            mAppName = (TextView) itemView.findViewById(R.id.tv_app_name);
            mToMoreIcon = (ImageView) itemView.findViewById(R.id.iv_to_more_apps);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cb_badge_app);
            mLine = itemView.findViewById(R.id.line);
        }

    }
}
