/*
 * Builds dimmed, blurred launcher backgrounds from the system wallpaper and also writes new
 * wallpapers back to the system. cacheCurrentWallpaper reads the current wallpaper, or a live
 * wallpaper's thumbnail, and stores a small copy. getScrolledWallpaper caches on demand and cuts a
 * screen-shaped slice per column index, keeping scrolled slices in bitmapCache, while
 * prepareWallpaper empties that state before a change. setWallpaperBitmap and applyWallpaperBitmap
 * JPEG-encode a bitmap in memory and hand it to WallpaperManager or WallpaperSetter.
 * getScreenDimensions, cropToCenter and saveWallpaperDimension size an image for the wallpaper and
 * record that size in shared preferences.
 */
package com.welrovan.theme.store.util;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.welrovan.theme.R;
import com.welrovan.theme.bitmap.BitmapCropper;
import com.welrovan.theme.store.wallpaper.WallpaperSetter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Keeps a blurred, dimmed 1/16-size copy of the system wallpaper and hands out per-column slices
 * of it; all state is static and shared by every caller, and the methods that read or replace it
 * take turns, since the launcher recaches on a background thread while slices are handed out.
 */
public class WallpaperHelper {
    public static final String className = WallpaperHelper.class.getName();
    /**
     * Null until a successful cacheCurrentWallpaper and again after prepareWallpaper.
     */
    private static Bitmap cachedWallpaper = null;
    /**
     * Set by cacheCurrentWallpaper and read by getScrolledWallpaper to turn off per-index offsets.
     */
    private static boolean fitsScreen =false;
    /**
     * Column count the cached slices were cut for; 0 before the first slice request, so a request
     * with -1 then falls back to minColumns.
     */
    private static int columnCount = 0;
    /**
     * Slices keyed by column index, valid only for the current columnCount and cachedWallpaper, so
     * a change to either clears it.
     */
    private static ArrayMap<Integer,Bitmap> bitmapCache = new ArrayMap<>();
    /**
     * Public and writable lower bound on the column count used for slicing.
     */
    public static int minColumns = 3;

    /**
     * A totalScreens of -1 means reuse the last column count; the wallpaper is cached lazily on
     * the first call.
     */
    public static synchronized Bitmap getScrolledWallpaper(Context context,int index, int totalScreens) {
        if (cachedWallpaper == null)
            cacheCurrentWallpaper(context);
        Bitmap wallpaper;
        if (cachedWallpaper == null) {
            // When caching fails, for example for a non-bitmap wallpaper, the bundled default is
            // decoded on every call and never cached.
            wallpaper = BitmapFactory.decodeResource(context.getResources(), R.drawable.defaultWallpaper);
        } else {
            if (totalScreens == -1 && columnCount != 0)
                totalScreens = columnCount;
            // Example: a request for 2 columns is raised to 3, so the step divisor below is never
            // zero.
            totalScreens = Math.max(minColumns, totalScreens);
            wallpaper = null;
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; scrolling needs portrait, a
            // wallpaper wider than the screen, and the preference, which defaults to on.
            boolean scrolling = context.getResources().getConfiguration().orientation != 2 && !fitsScreen
                    && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_wallpaper_scrolling", true);
            // Slices depend on the column count, so a changed count invalidates every cached
            // slice. Only scrolled slices are cached, so one is reused only while scrolling holds.
            if (columnCount != totalScreens)
                bitmapCache.clear();
            else if (scrolling)
                wallpaper = bitmapCache.get(index);

            columnCount = totalScreens;
            // A cached slice that has been recycled is rebuilt rather than returned.
            if (wallpaper == null || wallpaper.isRecycled()) {
                int wallpaperWidth = cachedWallpaper.getWidth();
                int wallpaperHeight = cachedWallpaper.getHeight();
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int displayWidth = dm.widthPixels;
                boolean isLandscape = context.getResources().getConfiguration().orientation == 2;
                // The slice keeps the screen's ratio against the display height plus the
                // navigation bar. Example: 1080 wide, 1920 high plus a 132 bar, and a 100-high
                // wallpaper give 1080/2052*100 = 52 pixels, capped at the wallpaper width.
                int cropWidth = Math.min((int)(displayWidth * 1f
                        / (DensityUtil.getNavigationBarHeight(context.getResources()) + dm.heightPixels) * wallpaperHeight), wallpaperWidth);
                if (isLandscape) {
                    int displayHeight = dm.heightPixels;
                    // In landscape the bar is left out, and the height is trimmed so that
                    // cropWidth by wallpaperHeight still matches the display ratio.
                    cropWidth = Math.min((int)(displayWidth * 1f / displayHeight * wallpaperHeight), wallpaperWidth);
                    wallpaperHeight = Math.min((int)(displayHeight * 1f / displayWidth * cropWidth), wallpaperHeight);
                }
                try {
                    if (scrolling) {
                        // With three columns the free width is split into two steps, so the last
                        // index lands on the right edge.
                        if (totalScreens <= 3) {
                            // Example: wallpaper 135 wide, cropWidth 52: the step is (135-52)/2 =
                            // 41, so indexes 0, 1 and 2 start at 0, 41 and 82, and 82+52 = 134
                            // fits.
                            int startX = (wallpaperWidth - cropWidth) / (totalScreens - 1) * index;
                            wallpaper = Bitmap.createBitmap(cachedWallpaper, startX, 0, cropWidth, wallpaperHeight);
                        } else {
                            // The step uses one fewer than the column count; the division
                            // truncates before the multiply. Example: 5 columns and 83 free pixels
                            // give 83/4 = 20, so index 4 starts at 80, just short of the right
                            // edge.
                            totalScreens--;
                            int startX = (wallpaperWidth - cropWidth) / totalScreens * index;
                            wallpaper = Bitmap.createBitmap(cachedWallpaper, startX, 0, cropWidth, wallpaperHeight);
                        }
                        // Only scrolled slices are stored; the unscrolled slice is the same
                        // left-edge cut for every index.
                        bitmapCache.put(index, wallpaper);
                    } else {
                        wallpaper = Bitmap.createBitmap(cachedWallpaper, 0, 0, cropWidth, wallpaperHeight);
                    }
                } catch (Exception e) {
                    // If a slice runs past the bitmap, for example for an index beyond the last
                    // column, createBitmap throws and the left-edge slice is used instead.
                    try {
                        wallpaper = Bitmap.createBitmap(cachedWallpaper, 0, 0, cropWidth, wallpaperHeight);
                    } catch (Exception e1) {
                        // If this also fails, wallpaper keeps the value it had before the failed
                        // calls.
                        e1.printStackTrace();
                    }
                }
            }
        }
        return wallpaper;
    }

    /**
     * Scales a bitmap to cover the given dimensions, cuts it to them around its centre and writes
     * the result's size back into them.
     */
    public static Bitmap cropToCenter(Bitmap bitmap, PointF screenDimensions,Bitmap dstbitmap) {

        float scale;
        // A source no wider than half the target, or taller than 1.4 times its width, only has to
        // cover half the target width. Example: target 2160x1920 and source 1000x2000 give
        // max(1080/1000, 1920/2000) = 1.08, scaling to 1080x2160.
        if (bitmap.getWidth() <= screenDimensions.x/2 || bitmap.getWidth() * 1.4 < bitmap.getHeight()) {
            scale = Math.max(screenDimensions.x/2 / bitmap.getWidth(),
                    screenDimensions.y / bitmap.getHeight());
        }
        else {
            scale = Math.max(screenDimensions.x / bitmap.getWidth(),
                    screenDimensions.y / bitmap.getHeight());
        }

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scale, scale);

        int scaledWidth = (int) (bitmap.getWidth() * scale);
        int scaledHeight = (int) (bitmap.getHeight() * scale);
        // Offsets are the overflow halves; createBitmap drops the translate, so they are cut off
        // after the scale.
        float dx = (scaledWidth <= screenDimensions.x) ? 0 : (int) ((scaledWidth - screenDimensions.x) / 2f);
        float dy = (int) ((scaledHeight - screenDimensions.y) / 2f);
        scaleMatrix.postTranslate(dx, dy);

        // A zero-sized source skips scaling, and the passed-in dstbitmap is measured and returned
        // as it is.
        if(bitmap!=null&&bitmap.getWidth()>0&&bitmap.getHeight()>0) {
            dstbitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
            // The rectangle is clamped to the scaled bitmap, so a side smaller than the target
            // keeps its scaled size. Continuing the example: dx = 0, dy = 120, and the rectangle
            // (0,120,1080,2040) gives 1080x1920.
            dstbitmap = new BitmapCropper().cropBitmap(dstbitmap, new Rect((int) dx, (int) dy,
                    (int) Math.min(dx + screenDimensions.x, dstbitmap.getWidth()), (int) Math.min(dy + screenDimensions.y, dstbitmap.getHeight())));
        }
        // The caller's PointF is changed in place and ends up holding the size actually produced.
        screenDimensions.x = dstbitmap.getWidth();
        screenDimensions.y = dstbitmap.getHeight();
        return dstbitmap;
    }

    /**
     * Returns the wallpaper dimensions: twice the short screen side by the long screen side.
     */
    public static PointF getScreenDimensions(WindowManager wm) {

        int screenHeight = 0;
        int screenWidth = 0;

        // getRealSize exists only from API 17; before that, getMetrics gives the usable display
        // area.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            // Find the largest dimension
            screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
            screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        } else {
            // get real screen dimensions
            Point screenDimensions = new Point();
            wm.getDefaultDisplay().getRealSize(screenDimensions);
            screenHeight = Math.max(screenDimensions.x, screenDimensions.y);
            screenWidth = Math.min(screenDimensions.x, screenDimensions.y);
        }
        // Example: a 1080x1920 display yields 2160 by 1920.
        screenWidth = (int)(Math.max(2f*screenWidth,screenWidth));
        // Create wrapper
        PointF screenDimensions = new PointF(screenWidth, screenHeight);

        return screenDimensions;
    }

    /**
     * The name and size go into a multi-process preference file, and commit writes them before
     * returning.
     */
    public static void saveWallpaperDimension(Context context, String pictureName, PointF dimension) {
        // save preference
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "SUGGESTWALLPAPERDIMENSION",
                Context.MODE_MULTI_PROCESS).edit();

        // A null name is stored as an empty string; the size is truncated to whole pixels either
        // way.
        if (pictureName != null) {
            editor.putString("SUGGESTWALLPAPERDIMENSION_WALLPAPER_NAME", pictureName)
                    .putInt("SUGGESTWALLPAPERDIMENSION_WALLPAPER_WIDTH_KEY", (int)dimension.x)
                    .putInt("SUGGESTWALLPAPERDIMENSION_WALLPAPER_HEIGHT_KEY", (int)dimension.y).commit();
        } else {
            editor.putString("SUGGESTWALLPAPERDIMENSION_WALLPAPER_NAME", "")
                    .putInt("SUGGESTWALLPAPERDIMENSION_WALLPAPER_WIDTH_KEY", (int)dimension.x)
                    .putInt("SUGGESTWALLPAPERDIMENSION_WALLPAPER_HEIGHT_KEY", (int)dimension.y).commit();
        }
    }

    /**
     * Returns true only when a bitmap wallpaper was drawn into a new cached copy; every false
     * return comes before the assignment, so the old copy and its slices remain.
     */
    public static synchronized boolean cacheCurrentWallpaper(Context context) {
        boolean t = false;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        if (wallpaperManager == null) {
            return false;
        }
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        // For a live wallpaper the thumbnail is preferred, with the static drawable as the
        // fallback.
        if (wallpaperInfo != null) {
            wallpaperDrawable = wallpaperInfo.loadThumbnail(context.getPackageManager());
            if (wallpaperDrawable == null) {
                wallpaperDrawable = wallpaperManager.getDrawable();
            }
        }
        if (wallpaperDrawable != null) {
            // A drawable that is not a BitmapDrawable is not cached, and the method returns false.
            if (wallpaperDrawable instanceof BitmapDrawable) {
                Bitmap wallpaperBitmap = ((BitmapDrawable)wallpaperDrawable).getBitmap();
                boolean valid = wallpaperBitmap != null && !wallpaperBitmap.isRecycled();
                // A missing or recycled bitmap makes the manager drop its loaded copy and reload
                // once; a second bad result gives up.
                if (!valid) {
                    wallpaperManager.forgetLoadedWallpaper();
                    wallpaperDrawable = wallpaperManager.getDrawable();
                    if (wallpaperDrawable != null) {
                        if (wallpaperDrawable instanceof BitmapDrawable) {
                            wallpaperBitmap = ((BitmapDrawable)wallpaperDrawable).getBitmap();
                            valid = wallpaperBitmap != null && !wallpaperBitmap.isRecycled();
                            if (!valid) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

                // validate wallpaper dimensions
                int wallWidth = wallpaperBitmap.getWidth();
                int wallHeight = wallpaperBitmap.getHeight();
                if (wallWidth == 0 || wallHeight == 0) {
                    return false;
                }
                // a wallpaper no wider than the screen is not scrolled
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                fitsScreen = wallpaperBitmap.getWidth() <= screenWidth;

                // downscaled copy at 1/16 size
                Bitmap bitmap = Bitmap.createBitmap((int)(wallpaperBitmap.getWidth() / 16f),
                        (int)(wallpaperBitmap.getHeight() / 16f),
                        Bitmap.Config.ARGB_8888);

                // canvas and resources
                Canvas bitmapCanvas  = new Canvas(bitmap);
                // Drawing the full-size bitmap through this scale fills the small bitmap exactly,
                // and the filter flag smooths the reduction.
                bitmapCanvas.scale(1 / 16f, 1 / 16f);

                // filtered paint, then dim
                Paint paint = new Paint();
                paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                bitmapCanvas.drawBitmap(wallpaperBitmap, 0, 0, paint);
                bitmapCanvas.drawColor(0x20000000);

                // Radius 4 on the 1/16 copy spreads over about 64 pixels of the original.
                bitmap = BlurUtil.fastBlur(bitmap, 4);

                cachedWallpaper = bitmap;
                // Slices cut from the old copy are dropped so that the next requests rebuild them
                // from this one.
                bitmapCache.clear();
                try {
                    // Releases the manager's full-size bitmap, since only the small copy is kept;
                    // a failure here is ignored because the cache is already replaced.
                    wallpaperManager.forgetLoadedWallpaper();
                } catch (Exception e) {}
                t = true;
            }
        }
        return t;
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 in memory and sets it as the system wallpaper;
     * true only if no exception is thrown.
     */
    public static boolean setWallpaperBitmap(Context context,Bitmap bitamp, PointF dimensions) {
        boolean result = false;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        // The desired size is suggested both before and after the stream is set.
        wallpaperManager.suggestDesiredDimensions((int) (dimensions.x), (int) (dimensions.y));
        ByteArrayOutputStream stream = null;
        ByteArrayInputStream inStream = null;
        try {
            stream = new ByteArrayOutputStream();
            bitamp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] imageInByte = stream.toByteArray();
            inStream = new ByteArrayInputStream(imageInByte);
            wallpaperManager.setStream(inStream);
            wallpaperManager.suggestDesiredDimensions((int) (dimensions.x), (int) (dimensions.y));
            result = true;
        } catch (IOException e) {

        } catch (Exception e) {
        } finally {
            // Both in-memory streams are closed on every path.
            IoUtils.closeQuietly(inStream);
            IoUtils.closeQuietly(stream);
        }
        return result;
    }

    /**
     * A kind of 1 goes to WallpaperManager as the home wallpaper, and any other value is passed on
     * to WallpaperSetter; the result starts true and turns false only on an exception.
     */
    public static boolean applyWallpaperBitmap(Context context, Bitmap bitamp, PointF dimensions, int kind) {
        boolean result = true;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        wallpaperManager.suggestDesiredDimensions((int) (dimensions.x), (int) (dimensions.y));
        ByteArrayOutputStream stream = null;
        ByteArrayInputStream inStream = null;
        try {
            stream = new ByteArrayOutputStream();
            bitamp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] imageInByte = stream.toByteArray();
            inStream = new ByteArrayInputStream(imageInByte);

            if(kind==1) {
                // Only the home screen; before Android 7 it is the only wallpaper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A null crop hint sets the whole image, and true allows the wallpaper to be
                    // backed up.
                    wallpaperManager.setStream(inStream, null, true, WallpaperManager.FLAG_SYSTEM);
                } else {
                    wallpaperManager.setStream(inStream);
                }
                wallpaperManager.suggestDesiredDimensions((int) (dimensions.x), (int) (dimensions.y));
            }else{
               WallpaperSetter wallpaperSetter = WallpaperSetter.getInstance(context);
                // Takes the same arguments as the newer setStream call, with kind in the flag
                // position.
                wallpaperSetter.set(inStream, null, true,kind);
                wallpaperManager.suggestDesiredDimensions((int) (dimensions.x), (int) (dimensions.y));
            }
        } catch (IOException e) {
            result = false;
        } catch (Exception e) {
            result = false;
        } finally {
            IoUtils.closeQuietly(inStream);
            IoUtils.closeQuietly(stream);
        }
        return result;
    }

    /**
     * Drops the cached copy, its slices and the narrow-wallpaper flag before a new wallpaper is
     * set, so that they are built again from the new one.
     */
    public static synchronized void prepareWallpaper(Activity activity) {
        // Holding the class lock, this reset cannot interleave with a slice being cut or a
        // recache.
        cachedWallpaper = null;
        fitsScreen = false;
        bitmapCache.clear();
    }

    public static void notifyWallpaperChanged(Context context) {
        // The action is the package name plus a fixed suffix, and the broadcast returns without
        // waiting for receivers.
        Intent intent = new Intent(context.getPackageName()+".wallpaper_save_w_h_ACTION");
        context.sendBroadcast(intent);
    }

}
