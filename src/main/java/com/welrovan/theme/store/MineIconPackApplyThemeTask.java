/*
 * Applies the icon pack at one list position for MineIconPackView. When a current package is known
 * and differs from the pack, it broadcasts this app's ACTION_APPLY_THEME with the pack's name and
 * package, then moves the applied flag from the old entry to the new one. Exceptions inside the
 * try are only recorded as stats events, and the view's progress is dismissed and refreshed
 * afterwards.
 */
package com.welrovan.theme.store;

import android.content.Intent;

import com.charging.util.StatsUtil;
import com.welrovan.theme.store.model.ThemeInfo;

final class MineIconPackApplyThemeTask implements Runnable {
    final MineIconPackView view;
    final int position;

    MineIconPackApplyThemeTask(MineIconPackView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        ThemeInfo theme = view.items.get(position);
        try {
            // With no current package, nothing is broadcast or flagged; only this stats event is
            // recorded.
            if (view.currentPackage == null) {
                StatsUtil.onEvent(view.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
            }
            if (view.currentPackage != null) {
                if (!view.currentPackage.equals(theme.packageName)) {
                    Intent intent = new Intent(view.context.getPackageName() + ".ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_FILE_NAME", theme.name);
                    intent.putExtra("EXTRA_THEME_PKG", theme.packageName);
                    intent.putExtra("EXTRA_THEME_NAME", theme.name);
                    // Limiting the broadcast to this app's own package means only its receivers
                    // get it.
                    intent.setPackage(view.context.getPackageName());
                    view.context.sendBroadcast(intent);
                }
                // The current package's applied flag is cleared when it is one of the listed packs.
                if (view.positions.get(view.currentPackage) != null) {
                    view.items.get(view.positions.get(view.currentPackage)).applied = false;
                }
                view.currentPackage = theme.packageName;
                theme.applied = true;
            }
        } catch (Exception ex) {
            StatsUtil.onEvent(view.context, "ThemeStore", "applyTheme_run_ex");
        }
        MineIconPackView.dismissProgressAndRefresh(view);
    }
}
