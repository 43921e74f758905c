/*
 * Resolves a square size whose sides both equal the longer display edge in pixels, so rotation
 * does not change it; resolvers with equal contexts are equal.
 */
package app.size

import android.content.Context

class ScreenSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun resolveSize(): Size {
        val displayMetrics = context.resources.displayMetrics
        // For example, 1080 by 2400 pixels gives 2400 on both sides.
        val displayMax = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val dimension = Dimension(displayMax)
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?) = this === other || other is ScreenSizeResolver && context == other.context

    override fun hashCode() = context.hashCode()
}
