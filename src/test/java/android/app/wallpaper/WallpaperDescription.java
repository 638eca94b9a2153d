package android.app.wallpaper;

/**
 * Stand-in needed by every run under the host, the tests and the start command alike: Robolectric
 * 4.18.1's ShadowWallpaperManager names this API 36 type in its method signatures, and SDK 35's
 * android-all lacks it, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
