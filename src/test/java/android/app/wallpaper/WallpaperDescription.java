package android.app.wallpaper;

/**
 * Stand-in for a framework class of Android 16 that Robolectric 4.18.1's wallpaper shadow names
 * but SDK 35's android-all lacks; without it no WallpaperManager call loads under the test host.
 */
public final class WallpaperDescription {
}
