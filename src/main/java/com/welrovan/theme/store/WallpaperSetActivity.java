package com.welrovan.theme.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.theme.R;
import com.welrovan.theme.store.config.ThemeConfig;
import com.welrovan.theme.store.gallery.GalleryPagerAdapter;
import com.welrovan.theme.store.util.DownloadTask;
import com.welrovan.theme.store.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * Shows one wallpaper in the gallery, a saved file or an online picture of the wallpaper config,
 * and sets it. An online one is downloaded first (DownLoadButton); then the button offers apply,
 * which asks for the home screen, the lock screen or both (WallpaperSetChoiceListener).
 */
public class WallpaperSetActivity extends Activity implements DownLoadButtonListener {
    static final String EXTRA_WALLPAPER = "wallpaper";

    /** An online wallpaper: where the picture that is set is saved, among the saved wallpapers. */
    static final class WallpaperItem {
        String path;
    }

    WallpaperSetHandler handler;
    String localWallpaper;
    WallpaperItem wallpaperItem;
    ImageView previewImage;
    private String url;
    private Bitmap wallpaper;
    private DownLoadButton button;
    private ViewPager gallery;

    static void start(Context context, String wallpaper) {
        context.startActivity(new Intent(context, WallpaperSetActivity.class).putExtra(EXTRA_WALLPAPER, wallpaper));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeConfig.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_set);
        handler = new WallpaperSetHandler(this);
        gallery = (ViewPager) findViewById(R.id.wallpaper_gallery);
        button = (DownLoadButton) findViewById(R.id.wallpaper_button);
        button.setListener(this);
        String wallpaper = getIntent().getStringExtra(EXTRA_WALLPAPER);
        if (new File(wallpaper).exists()) {
            localWallpaper = wallpaper;
            button.setState(2);
            load(wallpaper);
        } else {
            url = wallpaper;
            wallpaperItem = new WallpaperItem();
            wallpaperItem.path = StoragePaths.baseDir + "wallpaper/" + Uri.parse(wallpaper).getLastPathSegment();
            findViewById(R.id.an).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDownload() {
        final File file = new File(getCacheDir(), "wallpaper_download");
        new DownloadTask(file, button, () -> load(file.getPath())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    @Override
    public void onApply() {
        previewImage = (ImageView) gallery.findViewById(R.id.gallery_image);
        new AlertDialog.Builder(this).setItems(R.array.wallpaper_set_targets, new WallpaperSetChoiceListener(this)).show();
    }

    /** Decodes the picture off the main thread, then shows it. */
    private void load(final String file) {
        new Thread(() -> {
            wallpaper = BitmapFactory.decodeFile(file);
            handler.post(new WallpaperSetRefresher(this));
        }).start();
    }

    /** Shows the loaded picture in the gallery, without the progress. */
    final void refreshWallpaper() {
        findViewById(R.id.an).setVisibility(View.INVISIBLE);
        gallery.setAdapter(new GalleryPagerAdapter(this, Collections.singletonList(wallpaper)));
    }

    /** A saved wallpaper has been set: the gallery shows it again, without the progress. */
    static void onLocalWallpaperSet(WallpaperSetActivity activity, String wallpaper) {
        activity.load(wallpaper);
    }

    /** Saves the picture that was set as a JPEG file, among the saved wallpapers. */
    static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
