/*
 * Maps network region data to the Region entry with the same code, falling back to MOSCOW.
 */
package app.dispatch2

import address.Region
import app.store2.StoreRegionNetworkData

class RegionMapper {

    fun mapNetworkRegion(source: StoreRegionNetworkData): Region {
        return Region.entries.firstOrNull { it.code == source.code } ?: Region.MOSCOW
    }
}
