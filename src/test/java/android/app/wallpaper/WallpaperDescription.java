package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this class of Android 16 (SDK 36),
 * which SDK 35 lacks, so WallpaperManager can't load without it. Nothing calls it on SDK 35.
 */
public final class WallpaperDescription {
}
