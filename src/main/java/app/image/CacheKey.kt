package app.image

/** The key of a cached bitmap. */
data class CacheKey(val key: String)
