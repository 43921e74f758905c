package app.image

import android.graphics.Bitmap

/** A cached bitmap with its extras. */
class CacheEntry(val bitmap: Bitmap, val extras: Map<*, *>)
