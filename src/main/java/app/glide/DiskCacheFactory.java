/*
 * Creates a FileDiskCache under the app's cache directory, using a Context and an optional folder
 * name carried in an ActionResult, with a fixed size cap.
 */
package app.glide;

import android.content.Context;

import actions.ActionResult;

import disk.FileDiskCache;

import java.io.File;

public abstract class DiskCacheFactory {
    public final ActionResult config;
    /**
     * 262144000 bytes is 250 × 1024 × 1024, or 250 MiB.
     */
    public final long maxCacheSize = 262144000L;

    public DiskCacheFactory(ActionResult config) {
        this.config = config;
    }

    // Resolves the cache directory (optionally a named sub-folder) and creates it if needed.
    public final FileDiskCache build() {
        ActionResult config = this.config;
        File cacheDir = ((Context) config.first).getCacheDir();
        // A null folder name keeps the bare cache directory.
        if (cacheDir != null && (String) config.second != null) {
            cacheDir = new File(cacheDir, (String) config.second);
        }
        if (cacheDir == null) {
            return null;
        }
        // Returns null when the path is not a directory and mkdirs fails, for example when a file
        // already sits there.
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            return null;
        }
        return new FileDiskCache(cacheDir, maxCacheSize);
    }
}
