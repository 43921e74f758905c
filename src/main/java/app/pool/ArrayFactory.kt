package app.pool

/**
 * The codes of an enum kept as ints (1 for the first constant, 2 for the second, ...), as the
 * `_values()` helpers of CodecUtils and RequestUtils hand them out.
 */
object ArrayFactory {
    @JvmStatic
    fun create(size: Int): IntArray = IntArray(size) { it + 1 }
}
