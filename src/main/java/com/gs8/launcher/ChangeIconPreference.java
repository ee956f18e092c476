package com.gs8.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * The icons that the user set on apps in the icon editor, one per component, kept as PNG, and the
 * titles set for the drawer.
 */
public class ChangeIconPreference {
    private static ChangeIconPreference sInstance;
    private final SharedPreferences mPrefs;

    private ChangeIconPreference(Context context) {
        mPrefs = context.getSharedPreferences("change_icon", Context.MODE_PRIVATE);
    }

    public static synchronized ChangeIconPreference getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChangeIconPreference(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The custom icon of the component, or null when it has none. */
    public Bitmap getValue(String packageName, String className) {
        String value = mPrefs.getString(packageName + "/" + className, null);
        if (value == null) {
            return null;
        }
        byte[] png = Base64.decode(value, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** The title that the user gave the component in the drawer, or null when it has none. */
    public String getTitle(String packageName, String className) {
        return mPrefs.getString("title:" + packageName + "/" + className, null);
    }

    /** Keeps the drawer title of the component; null takes it away. */
    public void putTitle(String packageName, String className, String title) {
        mPrefs.edit().putString("title:" + packageName + "/" + className, title).apply();
    }

    /** Keeps the custom icon of the component; null takes it away. */
    public void putValue(String packageName, String className, Bitmap icon) {
        if (icon == null) {
            mPrefs.edit().remove(packageName + "/" + className).apply();
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        mPrefs.edit().putString(packageName + "/" + className, Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)).apply();
    }
}
