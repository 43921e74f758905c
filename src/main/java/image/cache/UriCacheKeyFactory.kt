/*
 * Creates image cache keys for `Uri`s. For `android.resource` URIs, the night-mode bits of the
 * current configuration are appended, so the light and dark variants of one resource are cached
 * separately; other URIs use their string unchanged.
 */
package image.cache

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import app.lifecycle.BitmapConfigHolder
import app.viewtarget.StoreService

class UriCacheKeyFactory : CacheKeyFactory {

    override fun createCacheKey(obj: Any, storeService: StoreService): String {
        // Any object that is not a `Uri` throws `ClassCastException`.
        val uri = obj as Uri
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val bitmapConfigs = BitmapConfigHolder.configs
            // Masking `uiMode` with `UI_MODE_NIGHT_MASK` gives 32 in night mode and 16 outside it,
            // so the same URI gets the suffix `-32` in dark mode and `-16` in light mode.
            uri.toString() + "-" + (storeService.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            uri.toString()
        }
    }
}
