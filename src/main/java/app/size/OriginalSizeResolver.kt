/*
 * Resolver that always returns Size.ORIGINAL; any two instances are equal and share one hash code.
 */
package app.size

class OriginalSizeResolver : SizeResolver {

    private val size = Size.ORIGINAL

    override suspend fun resolveSize() = size

    override fun equals(other: Any?) = this === other || other is OriginalSizeResolver && size == other.size

    override fun hashCode() = size.hashCode()
}
