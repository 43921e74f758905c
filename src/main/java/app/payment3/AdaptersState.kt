/*
 * Finds the first adapter whose isValid accepts the item at a data position, and caches that index
 * per position so later lookups skip the scan.
 */
package app.payment3

data class AdaptersState(val adapters: List<ViewBindingHolder>, val data: List<Any>) {
    // -1 marks a position whose adapter has not been looked up yet
    val adapterIndexCache: Array<Int?> = arrayOfNulls<Int?>(data.size).apply { fill(-1) }

    fun findAdapterIndex(position: Int): Int {
        val cache = adapterIndexCache[position].takeIf { it != -1 }
        return cache ?: run {
            val index = adapters.indexOfFirst { it.isValid(data[position]) }
                .takeIf { it != -1 }
                ?.also { adapterIndexCache[position] = it }

            // A miss caches nothing, so the next call for that position scans again before
            // throwing again.
            index ?: throw IllegalStateException("Provide adapter for type ${data[position].javaClass} at position: $position")
        }
    }
}
