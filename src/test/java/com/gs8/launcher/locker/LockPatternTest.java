/*
 * Drives the pattern screens through PatternDrawing.draw, which traces the given cells on a
 * LockPatternView. ChooseLockPattern must reject a short pattern and require the same pattern
 * twice; with tag 1103 it stores the pattern as the app-lock pattern and leaves the common one
 * empty. UnlockPatternActivity, started by unlock with a request tag, checks the drawn cells
 * against the stored pattern that tag selects and finishes either way. The banner test checks that
 * an AdView fills the unlock screen's ad container only while the user is not subscribed.
 */
package com.gs8.launcher.locker;

import static com.gs8.launcher.locker.PatternDrawing.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.gs8.ad.AdMobHelper;
import com.gs8.ad.billing.SubscriptionStatus;
import com.gs8.launcher.setting.data.SettingData;
import com.lib.ch.ChargingVersionService;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each unlock screen gets an explicit intent carrying its request tag under
     * "extra_requestcode_tag".
     */
    private static UnlockPatternActivity unlock(int tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnlockPatternActivity.class).putExtra("extra_requestcode_tag", tag);
        return Robolectric.buildActivity(UnlockPatternActivity.class, intent).setup().get();
    }

    @Test
    public void patternIsDrawnTwiceAndStoredUnderItsKey() {
        Intent intent = new Intent(app, ChooseLockPattern.class).putExtra("extra_requestcode_tag", 1103);
        ChooseLockPattern activity = Robolectric.buildActivity(ChooseLockPattern.class, intent).setup().get();
        LockPatternView view = (LockPatternView) activity.findViewById(R.id.lockPattern);

        // Three cells are too few: the header shows the too-short message, and nothing is
        // recorded.
        draw(view, 1, 2, 3);
        assertEquals(activity.getString(R.string.lockpattern_recording_incorrect_too_short),
                ((android.widget.TextView) activity.findViewById(R.id.headerText)).getText().toString());
        // Two different patterns in a row (ending 9, then 8) do not confirm, so the activity keeps
        // running.
        draw(view, 1, 2, 3, 6, 9);
        draw(view, 1, 2, 3, 6, 8);
        assertFalse(activity.isFinishing());
        // Drawing the same four cells twice confirms them; they are stored as "1478", one digit
        // per cell in drawing order.
        draw(view, 1, 4, 7, 8);
        draw(view, 1, 4, 7, 8);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1478", SettingData.getAppLockUnlockPattern(app));
        // With tag 1103 only the app-lock key is written, so the common pattern stays empty.
        assertEquals("", SettingData.getCommonChangeUnlockPattern(app));
    }

    @Test
    public void commonPatternUnlocksSettingsAndAWrongOneToasts() {
        SettingData.setCommonChangeUnlockPattern(app, "1235");
        // Tag 1102 checks the common pattern "1235"; drawing it exactly gives RESULT_OK and
        // finishes the screen.
        UnlockPatternActivity right = unlock(1102);
        draw(right.mLockPatternView, 1, 2, 3, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
        assertTrue(right.isFinishing());

        UnlockPatternActivity wrong = unlock(1101);
        // A wrong pattern under tag 1101 shows the toast, finishes at once and reports
        // RESULT_CANCELED, with no retry.
        draw(wrong.mLockPatternView, 9, 8, 7, 5);
        assertEquals(app.getString(R.string.unlock_false_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(wrong.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wrong).getResultCode());

        SettingData.setAppLockUnlockPattern(app, "1478");
        // Tag 1103 checks against the app-lock pattern "1478", not the common one.
        UnlockPatternActivity noName = unlock(1103);
        draw(noName.mLockPatternView, 1, 4, 7, 8);
        assertTrue(noName.isFinishing());
    }

    @Test
    public void bannerShowsOnlyForAUserWhoIsNotPrime() {
        app.getSharedPreferences(ChargingVersionService.PREFS, Context.MODE_PRIVATE).edit()
                .putString("getAdMobAppid", "app").putString("getAdMobSmallBannerPid", "small").commit();
        // The ad ids are written first, and the looper is idled after refresh so its posted work
        // runs before an unlock screen is built.
        AdMobHelper.getInstance().refresh(app);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) unlock(1102).findViewById(R.id.app_lock_ad_container)).getChildAt(0) instanceof AdView);

        SubscriptionStatus.setSubscribed(app, true);
        AdMobHelper.getInstance().refresh(app);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After subscribing and refreshing again, a new unlock screen's ad container must stay
        // empty.
        assertEquals(0, ((ViewGroup) unlock(1102).findViewById(R.id.app_lock_ad_container)).getChildCount());
    }
}
