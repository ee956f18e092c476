package com.welrovan.theme.store.config;

import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.IconConfig;
import com.welrovan.theme.store.ThemeBroadcasts;
import com.welrovan.theme.store.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the wallpaper config that the theme config names (wallpaper_cfg_url) into the store's
 * folder, off the main thread, then asks the store to refresh; the wallpaper pages list the
 * "wallpapers" URLs that it holds.
 */
public final class WpaperConfigService {
    public static File configFile() {
        return new File(StoragePaths.baseDir + "wallpaper_config");
    }

    public static void start(Context context) {
        String url = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).getString("wallpaper_cfg_url", null);
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(IconConfig.resolveUrl(url)).openStream()) {
                configFile().getParentFile().mkdirs();
                ThemeConfigService.copyStream(in, new FileOutputStream(configFile()));
                context.sendBroadcast(new Intent(ThemeBroadcasts.ACTION_REFRESH).setPackage(context.getPackageName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
