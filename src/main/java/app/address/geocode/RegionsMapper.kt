package app.address.geocode

import address.Region
import app.geo.RegionsNetworkData

/**
 * The server's regions as the app knows them (the merged MultiMapper's kind 12, its list part): network regions
 * whose code no [Region] has are dropped, the rest keep the network order.
 */
class RegionsMapper {
    fun map(data: RegionsNetworkData): List<Region> =
        data.regions().mapNotNull { networkRegion -> Region.values().firstOrNull { it.code == networkRegion.code() } }
}
