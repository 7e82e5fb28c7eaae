package com.weltato.sysabexGollerCepte.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's caches at start.
 */
public final class CacheManager {

    private CacheManager() {
    }

    /** Deletes the cache kept on external storage, where earlier versions cached. */
    public static void removeOldCacheFolder(Context context) {
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteContents(external);
        }
    }

    /** Empties the app's cache folder (HTTP and image caches are rebuilt on demand). */
    public static void clearCache(Context context) {
        File cache = context.getCacheDir();
        if (cache != null) {
            deleteContents(cache);
        }
    }

    private static void deleteContents(File dir) {
        // null when dir is no directory or cannot be listed; then nothing is deleted.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Emptied first, because File.delete fails on a directory that still has entries.
                deleteContents(child);
            }
            // A failure is logged and the walk goes on. dir itself is always kept.
            if (!child.delete()) {
                Logger.INSTANCE.warn("Could not delete " + child.getAbsolutePath());
            }
        }
    }
}
