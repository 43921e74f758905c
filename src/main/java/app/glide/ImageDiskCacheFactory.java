/*
 * Configures the base factory with the given Context and the folder name image_manager_disk_cache,
 * which build appends to the cache directory.
 */
package app.glide;

import android.content.Context;

import actions.ActionResult;

public final class ImageDiskCacheFactory extends DiskCacheFactory {
    public ImageDiskCacheFactory(Context context) {
        super(new ActionResult(10, context, "image_manager_disk_cache"));
    }
}
