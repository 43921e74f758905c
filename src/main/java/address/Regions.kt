/*
 * Holds the current region, whether it is the default, and the full region list, as a serializable
 * value whose equality and hash cover all three.
 */
package address

import java.io.Serializable

class Regions(
        val currentRegion: Region, val isDefaultRegion: Boolean, regions: ArrayList<Region>
) : Serializable {
    /**
     * The passed ArrayList is stored as is and exposed read-only as a List, so later changes to
     * that ArrayList show through here.
     */
    val regions: List<Region> = regions

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Regions) return false

        if (currentRegion != other.currentRegion) return false
        if (isDefaultRegion != other.isDefaultRegion) return false
        if (regions != other.regions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = currentRegion.hashCode()
        // The flag contributes 1 or 0 to the hash
        result = 31 * result + (if (isDefaultRegion) 1 else 0)
        result = 31 * result + regions.hashCode()
        return result
    }

    override fun toString(): String =
            "Regions(currentRegion=$currentRegion, isDefaultRegion=$isDefaultRegion, " +
                    "regions=$regions)"
}
