package app.image

import android.graphics.Bitmap

/** A memory cache of bitmaps. */
interface BitmapCache {
    fun get(key: CacheKey?): CacheEntry?
    fun set(key: CacheKey?, bitmap: Bitmap?, extras: Map<*, *>?, size: Int)
    fun trim(level: Int)
    fun clear()
}
