/*
 * Holds the location and regions repositories for other code. Its companion maps coordinates to a
 * region without using either repository.
 */
package app.location

import address.Region
import app.address.geocode.RegionsRepository
import location.data.LocationRepository
import location.Coordinates

class RegionResolver(
    val locationRepository: LocationRepository,
    val regionsRepository: RegionsRepository
) {

    companion object {
        /**
         * Checks regions in declaration order and returns the first one that contains the point; a
         * point inside none of them falls back to MOSCOW.
         */
        fun resolveRegion(location: Coordinates): Region {
            return Region.values().find { it.contains(location) } ?: Region.MOSCOW
        }
    }
}
