/*
 * Picks launcher items in two steps: matches(info) gets the item's target component, rejects items
 * without one, and only then calls the subclass test. The factories build that test from a set of
 * items or from package names bound to one user.
 */
package com.gs8.launcher.util;

import android.content.ComponentName;
import android.os.UserHandle;

import com.gs8.launcher.ItemInfo;

import java.util.Collection;
import java.util.HashSet;

/**
 * Picks launcher items by what they start.
 */
public abstract class ItemInfoMatcher {
    public abstract boolean matches(ItemInfo info, ComponentName cn);

    public final boolean matches(ItemInfo info) {
        ComponentName cn = info.getTargetComponent();
        return cn != null && matches(info, cn);
    }

    public static ItemInfoMatcher ofItems(final Collection<? extends ItemInfo> items) {
        return new ItemInfoMatcher() {
            @Override
            public boolean matches(ItemInfo info, ComponentName cn) {
                return items.contains(info);
            }
        };
    }

    public static ItemInfoMatcher ofPackages(final HashSet<String> packageNames, final UserHandle user) {
        return new ItemInfoMatcher() {
            @Override
            public boolean matches(ItemInfo info, ComponentName cn) {
                // Both must hold, so an item of the same package under another user does not
                // match.
                return packageNames.contains(cn.getPackageName()) && info.user.equals(user);
            }
        };
    }
}
