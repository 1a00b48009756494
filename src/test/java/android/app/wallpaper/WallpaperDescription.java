package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that Robolectric's wallpaper shadow names in its methods but
 * that SDK 35 lacks; without it WallpaperManager cannot load under Robolectric.
 */
public final class WallpaperDescription {
}
