/*
 * Builds image caches on demand, with the kind choosing the cache. Kind 0 gives a new memory cache
 * sized from the device's per-app memory class. Any other kind gives one shared disk cache. The
 * memory branch reads CacheConfig from the owner's context, picks a reference sink, then sizes the
 * cache. The disk branch stores its result on ImageLoader2, so later calls return that same
 * instance.
 */
package app.registry

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import app.cache.CacheConfig
import app.cache.MemoryCacheHolder
import app.cache.SizedCache
import app.cache.UnboundedCache
import app.cache.WeakSink
import app.db.DefaultValues
import app.image.ImageLoader2
import app.imagecache.ImageCacheBuilder
import app.lifecycle.BitmapUtils
import d0.h_2
import app.common.e_2

class CacheProvider(private val owner: ContextHolder, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Memory cache sized as a fraction of the app's memory class.
                val context = owner.context
                val config = CacheConfig(context)
                // This same sink is handed to both the cache and the MemoryCacheHolder, so the two
                // share it.
                val sink = if (config.weak) WeakSink() else DefaultValues()
                val cache = if (!config.enabled) {
                    UnboundedCache(sink)
                } else {
                    var size = 0
                    if (config.percent > 0.0) {
                        val memoryClass = try {
                            // If the lookup yields null, the !! throws, and the catch below falls
                            // back to 256.
                            val am = h_2.getSystemService(context, ActivityManager::class.java)!!
                            if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
                                am.largeMemoryClass
                            } else {
                                am.memoryClass
                            }
                        } catch (e: Exception) {
                            256
                        }
                        // memoryClass is in megabytes, so this converts to bytes. For example,
                        // percent 0.25 and class 256 give 0.25 × 256 × 1048576 = 67108864.
                        size = (config.percent * memoryClass * 1024.0 * 1024.0).toInt()
                    }
                    // A percent of zero or less leaves size at 0, which falls back to an unbounded
                    // cache.
                    if (size > 0) SizedCache(size, sink) else UnboundedCache(sink)
                }
                MemoryCacheHolder(cache, sink)
            }
            else -> kotlin.synchronized(ImageLoader2) {
                // The disk cache is created once and then reused.
                return@synchronized ImageLoader2.cache ?: run {
                    // This runs under the lock on ImageLoader2, so concurrent first calls build
                    // only one disk cache.
                    val cache = ImageCacheBuilder().apply {
                        directory(e_2.j(BitmapUtils.cacheDirectory(owner.context).d()))
                    }.build()
                    ImageLoader2.cache = cache
                    cache
                }
            }
        }
    }
}
