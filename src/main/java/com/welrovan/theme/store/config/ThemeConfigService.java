/*
 * Downloads a zipped theme catalogue, pulls its JSON config out, caches it as a file and
 * broadcasts that themes were updated. scheduleConfigUpdate starts this IntentService with the
 * config action, and onHandleIntent does the work on the service's worker thread. The zip URL
 * saved in the "store_pref_file" preferences is reused for two days; otherwise fetchConfigUrls
 * asks up to three endpoints for fresh URLs. The zip is kept as theme.zip in the cache dir, read
 * by readConfigFromZip, and written to getConfigFilePath(), which readCachedConfig reads back. The
 * config's version goes to default preferences under "extra_theme_version", which
 * scheduleConfigUpdate sends along as an extra.
 */
package com.welrovan.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.charging.model.MobiOfferService;
import com.welrovan.theme.store.ThemeBroadcasts;
import com.welrovan.theme.IconConfig;
import com.welrovan.theme.store.util.FileUtils;
import com.welrovan.theme.store.util.StoragePaths;
import com.welrovan.theme.store.util.IoUtils;
import com.lib.http.HttpUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeConfigService extends IntentService {
    private static final String TAG = "ThemeConfigService";


    public ThemeConfigService() {
        super("ThemeConfigService");
    }

    /**
     * Returns only the first line of the cache file, which is enough because onHandleIntent writes
     * the config as one string that readConfigFromZip has already joined without line breaks. It
     * returns null for an empty file, since readLine gives null at end of stream. A missing file
     * throws from the FileReader constructor.
     */
    public static String readCachedConfig() throws Exception {
        String jSONString = "";
        BufferedReader bufferedReader = null;
        File file = new File(getConfigFilePath());

        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            
            jSONString = bufferedReader.readLine();
        } finally {
            if (bufferedReader != null) {
                IoUtils.close(bufferedReader);
            }
        }
        return jSONString;
    }

    /**
     * Scans every non-directory entry and keeps the text of any entry whose name ends in one of
     * the two config names; if both are present, the one enumerated last wins. Lines are appended
     * with no separator, which JSON tolerates between tokens. Returns "" when no entry matches or
     * the zip can't be opened; every exception is printed, not thrown.
     */
    private static String readConfigFromZip(File file) {
        String config = "";
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(file);


            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (!zipEntry.isDirectory()) {
                    String entryName = zipEntry.getName();  

                    if(entryName.endsWith("Themes_cfg_foreign.txt") || entryName.endsWith("Themes_cfg_cn.txt")){

                        InputStream inputStream = zipFile.getInputStream(zipEntry);
                        if (inputStream != null) {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                            StringBuffer buffer = new StringBuffer();     
                            String line = "";
                            while ((line = bufferedReader.readLine()) != null){
                                buffer.append(line);
                            }    
                            config = buffer.toString();
                        }
                    }
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(zipFile != null){
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    /**
     * Sends the last stored config version, or 0 if none has been saved yet, together with the
     * action that onHandleIntent requires.
     */
    public static void scheduleConfigUpdate(Context context) {
        int version = PreferenceManager.getDefaultSharedPreferences(context).getInt("extra_theme_version", 0);

        Intent intent = new Intent(context, ThemeConfigService.class);
        intent.setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
        intent.putExtra("extra_theme_version", version);
        context.startService(intent);
    }

    // Get config request address
    public static String[] fetchConfigUrls(Context context) {

        Bundle bundle = new Bundle();

        String gaidStr = com.charging.util.GaidUtil.getGaid(context);
        bundle.putString("gaid", gaidStr);

        String country = MobiOfferService.getCountry(context);
        bundle.putString("country", country);

        String url = null;
        String configFileUrl = null;
        try {
            String response = HttpUtil.request(IconConfig.resolveUrl("http://config.example/cfg/get_new_cfg_zip.php"), bundle);

            JSONObject jsonObject = new JSONObject(response);
            configFileUrl = jsonObject.optString("theme_cfg");
            url = jsonObject.optString("wallpaper_cfg");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A response counts as good only if "theme_cfg" is set; an empty "wallpaper_cfg" is still
        // accepted.
        if (!TextUtils.isEmpty(configFileUrl)) {
            return new String[] { configFileUrl, url };
        } else {
            try {
                String response = HttpUtil.request(IconConfig.resolveUrl("http://203.0.113.10/cfg/get_new_cfg_zip.php"), bundle);

                JSONObject jsonObject = new JSONObject(response);
                configFileUrl = jsonObject.optString("theme_cfg");
                url = jsonObject.optString("wallpaper_cfg");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(configFileUrl)) {
                return new String[] { configFileUrl, url };
            } else {
                try {
                    String response = HttpUtil.request(IconConfig.resolveUrl("http://203.0.113.20/cfg/get_new_cfg_zip.php"), bundle);

                    JSONObject jsonObject = new JSONObject(response);
                    configFileUrl = jsonObject.optString("theme_cfg");
                    url = jsonObject.optString("wallpaper_cfg");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // After the third attempt the result is returned even when empty, and onHandleIntent
            // then falls back to its built-in zip URL.
            return new String[] { configFileUrl, url };
        }

    }

    /*数据写入，通过输入输出流操作*/
    public static void copyStream(InputStream input,
            OutputStream output) {
        byte[] buffer = new byte[8192];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(
                input, 8192);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                output, 8192);

        try{
            int read;
            while ((read = bufferedInputStream.read(buffer, 0, 8192)) != -1) {
                bufferedOutputStream.write(buffer, 0, read);
            }
            bufferedOutputStream.flush();
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            try {
                bufferedOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The name is appended directly to StoragePaths.baseDir, so the path is right only if baseDir
     * ends with a separator.
     */
    private static String getConfigFilePath() {
        return StoragePaths.baseDir + "theme_config_new2";
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Null intents, which an IntentService can receive on restart, and any other action are
        // ignored.
        if(intent == null || !"com.welrovan.theme.ACTION_GET_THEME_CONFIG".equals(intent.getAction())){
            return;
        }

        try {
            SharedPreferences sp = getSharedPreferences("store_pref_file", 0 | 0x4);
            String cfgUrl = sp.getString("theme_cfg_url", "");
            String wallpaperCfgUrl = null;

            // Cached config URLs are reused for two days
            if (!TextUtils.isEmpty(cfgUrl)) {
                // A missing timestamp defaults to -1, which makes the age huge and forces a
                // refetch. The limit 172800000 ms is 48 h × 3,600,000 ms.
                long l = System.currentTimeMillis() - sp.getLong("last_req_service_cfg", -1L);

                if (l >= 172800000L) {
                    cfgUrl = null;
                }
            }

            if (TextUtils.isEmpty(cfgUrl)) {

                String[] urls = fetchConfigUrls(getApplicationContext());
                cfgUrl = urls[0];
                wallpaperCfgUrl = urls[1];

                // Both URLs and the time are saved together even when empty; an empty theme URL
                // makes the next run fetch again. The wallpaper service starts afterwards so it
                // can read the URL just stored.
                sp.edit()
                        .putString("theme_cfg_url", cfgUrl)
                        .putString("wallpaper_cfg_url", wallpaperCfgUrl)
                        .putLong("last_req_service_cfg", System.currentTimeMillis())
                        .commit();
                WpaperConfigService.start(getApplicationContext());
            }

            if (TextUtils.isEmpty(cfgUrl)) {           

                cfgUrl = IconConfig.resolveUrl("http://config-bucket.example/theme_wallpaper/Themes_cfg_cn.zip");

            }

            String configJson = "";

            File zipFile = null;
            // A malformed URL throws here, outside the inner try, so the outer catch ends the
            // whole update and the cached config stays as it was.
            URL configUrl = new URL(cfgUrl);
            try {
                URLConnection connection = configUrl.openConnection();

                // Fixed file name in the cache dir, so the zip from the last run is compared with
                // and overwritten on each update.
                zipFile = new File(getCacheDir() + File.separator + "theme.zip");
               
                if (connection != null) {
                    // getContentLength returns -1 when the server sends no length.
                    int length = connection.getContentLength();

                    if (!zipFile.exists()) {
                        zipFile.createNewFile();
                    }
                    // If does not exist or not the same download again
                    if (zipFile.exists() && FileUtils.getFileSize(zipFile) == length) {
                        // no need to download
                    } else {
                        // Download the file
                        FileOutputStream outputStream = new FileOutputStream(zipFile);
                        copyStream(connection.getInputStream(), outputStream);

                        long bytesCopied = zipFile.length();
                        if (bytesCopied == length || length == -1) {
                        } else {
                            Log.e(TAG, "Download incomplete bytesCopied=" + bytesCopied
                                    + ", length" + length);
                        }
                        outputStream.close();
                    }
                }
                // Read even when no connection was opened, so a stale zip can still supply the
                // config.
                configJson = readConfigFromZip(zipFile);
            }catch(Exception e){
                e.printStackTrace();
                // With an empty string, new JSONObject below throws, so nothing is written, no
                // version is stored and no broadcast is sent.
                configJson = "";
            }

            JSONObject configObject = new JSONObject(configJson);
            // optInt gives 0 when "config_version" is absent.
            int configVersion = configObject.optInt("config_version");

            BufferedWriter bufferedWriter = null;

            String configPath = getConfigFilePath();
            File configFile = new File(configPath);
            if (!configFile.exists()) {
                // Parent directories are created first, because createNewFile fails if they are
                // missing.
                configFile.getParentFile().mkdirs();
                configFile.createNewFile();
            } else {

                try {
                    String cachedConfig = readCachedConfig();
                    if (!TextUtils.isEmpty(cachedConfig)) {

                        new JSONObject(cachedConfig).optInt("config_version");
                    }
                } catch (Exception ignored) {
                }
            }

            // The THEME_NEW flag is set before the new config is written to disk.
            getSharedPreferences("store_pref_file", 0x4).edit()
            .putBoolean("THEME_NEW", true).commit();
            try {
                // FileWriter truncates the file, so the cache always holds exactly the latest
                // config string.
                bufferedWriter = new BufferedWriter(new FileWriter(configFile));
                bufferedWriter.write(configJson);
                bufferedWriter.flush();
            } finally {
                bufferedWriter.close();
            }

            // The version is stored only after the file write has succeeded.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putInt("extra_theme_version", configVersion).commit();

            // getJSONArray throws when "themes" is missing, which skips the broadcast even though
            // the file and version are already saved.
            JSONArray array = configObject.getJSONArray("themes");

            for(int k = 0; k < array.length(); k++){
                JSONObject themeObject = array.getJSONObject(k);
                themeObject.optString("theme_preview");
                themeObject.optString("package_name");
            }

            // An implicit broadcast with no target, so any registered receiver for
            // ThemeBroadcasts.ACTION_THEME_UPDATE gets it.
            Intent updateIntent = new Intent();
            updateIntent.setAction(ThemeBroadcasts.ACTION_THEME_UPDATE);
            getApplication().sendBroadcast(updateIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
