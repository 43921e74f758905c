/*
 * Holds the registered pipeline components and runs input data through the mappers. mapData walks
 * the mappers in list order and applies each one whose registered class accepts the current
 * value's class. Each result feeds the next mapper, so one input can be converted several times.
 * For example, an Int resource id becomes an android.resource Uri. A mapper that returns null
 * leaves the value as it was.
 */
package c5

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import app.network.ContentNetworkData
import coil.map.Mapper
import i5.a_2
import app.viewtarget.l_2
import java.io.File
import java.nio.ByteBuffer

class b_2(
    val interceptors: List<*>,
    val mappers: List<Pair<Mapper<*, *>, Class<*>>>,
    val fetchers: List<*>,
    val decoders: List<*>,
    val keyers: List<*>
) {
    fun mapData(data: Any, options: l_2): Any {
        var mappedData = data
        for ((mapper, type) in mappers) {
            // The check uses the current value, so a mapper can match data that an earlier mapper
            // produced.
            if (type.isAssignableFrom(mappedData::class.java)) {
                mapper as a_2
                val context = options.a
                // Each mapper kind converts its own input type.
                val mappedResult: Any? = when (mapper.a) {
                    // wrap shares the byte array rather than copying it.
                    0 -> ByteBuffer.wrap(mappedData as ByteArray)
                    1 -> {
                        val uri = mappedData as Uri
                        if (!mapper.a(uri)) null else {
                            // Non-file schemes become a File built from the whole URI string.
                            if (uri.scheme == ContentResolver.SCHEME_FILE) uri.path?.let { File(it) } else File(uri.toString())
                        }
                    }
                    2 -> {
                        (mappedData as ContentNetworkData).file
                    }
                    3 -> {
                        val id = (mappedData as Number).toInt()
                        // getResourceEntryName throws NotFoundException for unknown ids. That
                        // becomes null here, so the Int passes on unchanged.
                        val isValidResId = try {
                            context.resources.getResourceEntryName(id) != null
                        } catch (e: Resources.NotFoundException) {
                            false
                        }
                        if (isValidResId) {
                            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$id")
                        } else {
                            null
                        }
                    }
                    4 -> {
                        val uri = mappedData as Uri
                        if (!mapper.a(uri)) null else {
                            val pkg = uri.authority.orEmpty()
                            val resources = context.packageManager.getResourcesForApplication(pkg)
                            // The URI needs at least two path segments, type then name, as in
                            // /drawable/icon. Fewer segments make this indexing throw.
                            val type = uri.pathSegments[0]
                            val name = uri.pathSegments[1]
                            val id = resources.getIdentifier(name, type, pkg)
                            // getIdentifier returns 0 when no such resource exists, and error then
                            // throws IllegalStateException.
                            if (id == 0) error("Invalid android.resource URI: $uri")
                            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${pkg}/$id")
                        }
                    }
                    else -> Uri.parse(mappedData as String)
                }
                // A null result keeps the previous value, so later mappers still see it.
                mappedData = mappedResult ?: mappedData
            }
        }
        return mappedData
    }
}
