/*
 * Robolectric tests, drawn with native graphics, for the theme store's wallpaper screens and the
 * launcher's wallpaper cache. The helpers write a red JPEG into the store's wallpaper folder, find
 * the MINE tab's wallpaper grid, and open WallpaperSetActivity from the intent a grid tap records.
 * setWallpaper then drives the target dialog and waits for the success toast. Tests that need
 * online items wrap ThemeStoreTest's stub server in try-with-resources so it closes even when an
 * assertion fails. The last test installs ShadowWallpaperDrawable so that
 * WallpaperManager.getDrawable returns the bitmap set for the home screen.
 */
package com.welrovan.theme.store;

import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.GridView;

import com.gs8.launcher.Launcher;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.theme.store.config.ThemeConfig;
import com.welrovan.theme.store.util.StoragePaths;
import com.welrovan.theme.store.util.WallpaperHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStoreTest {
    /**
     * Polls at most 200 times with a 25 ms sleep, about five seconds in all, idling the main
     * looper each round so posted callbacks run; if the condition is still false at the end, the
     * assertion fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A saved wallpaper: a red picture in the store's wallpaper folder. */
    private static String savedWallpaper() throws Exception {
        // The parent folder may not exist yet, so mkdirs runs before writing; JPEG is lossy even
        // at quality 100, which is why a later pixel check masks low bits.
        File file = new File(StoragePaths.baseDir + "wallpaper/red.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(Color.RED).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    /** Opens the wallpaper set screen from a tap on the grid's first picture, and waits for it. */
    private static WallpaperSetActivity open(GridView grid) throws InterruptedException {
        // A null convertView makes the adapter build a fresh item; Robolectric records the started
        // activity instead of launching it, so its intent is read back and used to build the
        // screen.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WallpaperSetActivity.class, intent).setup().get();
    }

    /** Taps the button and chooses a target in the dialog, then waits for the toast of a set. */
    private static void setWallpaper(WallpaperSetActivity activity, int choice) throws InterruptedException {
        activity.findViewById(R.id.wallpaper_button).performClick();
        // Choice 0 sets the home screen and choice 1 the lock screen, as the two set tests assert.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        waitFor(() -> activity.getString(R.string.w).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The grid of the MINE tab's wallpapers page. */
    private static GridView mineWallpapers() {
        // Tab 2 is selected and the looper idled so the pager has its pages; the grid is the first
        // child of the MineWallpaperView page, and having none fails the test.
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        mine.selectTab(2);
        ShadowLooper.idleMainLooper();
        ViewGroup pager = (ViewGroup) mine.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof MineWallpaperView) {
                return (GridView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            }
        }
        throw new AssertionError("no wallpapers page");
    }

    private static Bitmap wallpaper(int which) {
        // The shadow's bitmap for a flag is null until something sets that target, which the
        // download test relies on.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(which);
    }

    @Test
    public void wallpaperTabListsTheConfigsWallpapersAndTheSavedOnes() throws Exception {
        try (StubServer server = ThemeStoreTest.themeServer()) {
            Robolectric.buildActivity(ThemeTabActivity.class).setup();
            String saved = savedWallpaper();
            WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
            // The online grid fills in the background after the config service runs, so the test
            // waits for its two items before reading them.
            ThemeStoreTest.runConfigService();
            GridView online = (GridView) ((ViewGroup) tab.findViewById(R.id.view_pager)).getChildAt(0);
            waitFor(() -> online.getAdapter().getCount() == 2);
            assertEquals(server.url() + "/preview/sunset.png", online.getAdapter().getItem(0));

            // Pager page 1 lists saved wallpapers; the file just written is the first item there
            // and on the MINE page.
            GridView savedPage = (GridView) ((ViewGroup) tab.findViewById(R.id.view_pager)).getChildAt(1);
            assertEquals(saved, savedPage.getAdapter().getItem(0));
            assertEquals(saved, mineWallpapers().getAdapter().getItem(0));
        }
    }

    @Test
    public void aSavedWallpaperIsSetOnTheHomeScreenCutToTheScreen() throws Exception {
        ThemeStoreTest.themeServer().close();
        savedWallpaper();
        WallpaperSetActivity activity = open(mineWallpapers());
        waitFor(() -> activity.findViewById(R.id.gallery_image) != null);
        TransformSetImageView image = (TransformSetImageView) activity.findViewById(R.id.gallery_image);
        // Draws once into a throwaway bitmap of the view's size, running the view's drawing path
        // before its matrix is read.
        image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] before = new float[9];
        image.getImageMatrix().getValues(before);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Center-crop scale, the larger of the two ratios: a 300x200 picture in a 600x800 view
        // gives max(2, 4) = 4, so the height fills and the width overflows.
        assertEquals(Math.max(image.getWidth() / (float) shown.getWidth(), image.getHeight() / (float) shown.getHeight()),
                before[Matrix.MSCALE_X], 0.01f);
        long time = SystemClock.uptimeMillis();
        // A drag from x 200 to x 100 at fixed y should move the image 100 px left, within half a
        // pixel.
        image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        float[] moved = new float[9];
        image.getImageMatrix().getValues(moved);
        assertEquals(before[Matrix.MTRANS_X] - 100, moved[Matrix.MTRANS_X], 0.5f);
        // With alignment 0 and the bitmap set again, only the sum of the x and y offsets is
        // checked; it is about zero when the picture sits at the top-left corner.
        image.setAlignment(0f);
        image.setImageBitmap(shown);
        image.getImageMatrix().getValues(moved);
        assertEquals(0f, moved[Matrix.MTRANS_X] + moved[Matrix.MTRANS_Y], 0.5f);

        // The lock screen is made blue first, so it still being blue shows that choice 0 left it
        // alone.
        WallpaperManager.getInstance(activity).setBitmap(solid(Color.BLUE), null, true, WallpaperManager.FLAG_LOCK);
        setWallpaper(activity, 0);
        assertEquals(Color.BLUE, wallpaper(WallpaperManager.FLAG_LOCK).getPixel(0, 0));
        Bitmap home = wallpaper(WallpaperManager.FLAG_SYSTEM);
        assertEquals(2 * ThemeConfig.screenWidth, home.getWidth());
        assertEquals(ThemeConfig.screenHeight, home.getHeight());
        // The mask keeps alpha and the top four bits of each channel, so red gives 0xFFF00000: red
        // must be at least 0xF0, green and blue under 0x10.
        assertEquals(Color.RED & 0xFFF0F0F0, home.getPixel(home.getWidth() / 2, home.getHeight() / 2) & 0xFFF0F0F0);
    }

    @Test
    public void anOnlineWallpaperIsDownloadedThenSetOnTheLockScreenAndSaved() throws Exception {
        try (StubServer server = ThemeStoreTest.themeServer()) {
            WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class, new Intent()
                    .putExtra(WallpaperSetActivity.EXTRA_WALLPAPER, server.url() + "/preview/sunset.png")).setup().get();
            DownLoadButton button = (DownLoadButton) activity.findViewById(R.id.wallpaper_button);
            // The button reports state 0 before the click and state 2 once the downloaded image is
            // shown.
            assertEquals(0, button.getState());
            DownLoadButton plain = new DownLoadButton(activity);
            plain.setPadding(8, 8, 8, 8);
            plain.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
            assertEquals(200, plain.getMeasuredWidth());
            plain.setSize(1.5);
            plain.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Reads the private field named paint by reflection, so renaming that field breaks
            // this test.
            java.lang.reflect.Field field = DownLoadButton.class.getDeclaredField("paint");
            field.setAccessible(true);
            Paint label = (Paint) field.get(plain);
            assertEquals(activity.getResources().getColor(R.color.download_text_color), label.getColor());
            Rect bounds = new Rect();
            // After setSize(1.5) the label is the download string plus " (1.5M)", and the
            // unspecified measure must be wide enough for that text.
            String text = activity.getString(R.string.download) + " (1.5M)";
            label.getTextBounds(text, 0, text.length(), bounds);
            assertTrue(plain.getMeasuredWidth() >= bounds.width());
            button.performClick();
            waitFor(() -> activity.findViewById(R.id.gallery_image) != null);
            assertEquals(2, button.getState());

            setWallpaper(activity, 1);
            assertNotNull(wallpaper(WallpaperManager.FLAG_LOCK));
            assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
            // The download is kept under its URL's file name in the store's wallpaper folder.
            assertTrue(new File(StoragePaths.baseDir + "wallpaper/sunset.png").exists());
        }
    }

    /** Hands out the home wallpaper as the wallpaper manager does; the test host gives none. */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaperDrawable extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // Wraps the home-screen bitmap and gives null when none is set.
            Bitmap home = getBitmap(WallpaperManager.FLAG_SYSTEM);
            return home == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), home);
        }
    }

    private static Bitmap solid(int color) {
        // A 300x200 bitmap filled with one color.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    @Config(shadows = ShadowWallpaperDrawable.class)
    public void theLauncherCachesTheWallpaperAgainAfterItChanges() throws Exception {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setBitmap(solid(Color.RED));
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        // OR-ing with 0x3F gives 0xFF only when the top two bits of red are set: 0xD0 passes, 0xB0
        // gives 0xBF and fails.
        assertEquals(0xFF, Color.red(WallpaperHelper.getScrolledWallpaper(launcher, 0, 3).getPixel(0, 0)) | 0x3F);

        manager.setBitmap(solid(Color.BLUE));
        // The broadcast makes the launcher cache again; idling two seconds of looper time runs it,
        // then the test waits for blue above 0xC0.
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> Color.blue(WallpaperHelper.getScrolledWallpaper(launcher, 0, 3).getPixel(0, 0)) > 0xC0);

        // A 1600x400 transparent bitmap; the cached result for arguments 1 and 3 is expected to be
        // 25 px high, and wider in landscape than in portrait.
        manager.setBitmap(Bitmap.createBitmap(1600, 400, Bitmap.Config.ARGB_8888));
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        android.content.Context app = RuntimeEnvironment.getApplication();
        waitFor(() -> WallpaperHelper.getScrolledWallpaper(app, 1, 3).getHeight() == 25);
        Bitmap portrait = WallpaperHelper.getScrolledWallpaper(app, 1, 3);
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(WallpaperHelper.getScrolledWallpaper(app, 1, 3).getWidth() > portrait.getWidth());
    }
}
