// Stand-in for an Android 16 class that Robolectric's WallpaperManager shadow names and android-all 15 lacks.
package android.app.wallpaper;

/**
 * Empty, unlike Android's class, which has members.
 */
public class WallpaperDescription {
}
