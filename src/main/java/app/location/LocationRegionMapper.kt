/*
 * Maps in one of two modes, chosen by type. With 0, it takes a pair of a new region and a box
 * holding the last region, and saves the region only when it changed. With any other value, it
 * turns coordinates into a region through RegionResolver.
 */
package app.location

import address.Region
import app.address.geocode.RegionRepository
import app.rx.operators.ValueBox
import location.Coordinates
import reactive.functions.Mapper
import reactive.operators.RegionDefaults

class LocationRegionMapper(
    val resolver: RegionResolver,
    val type: Int,
) : Mapper<Any, Any> {

    override fun apply(t: Any): Any =
        if (type == 0) {
            // The cast is unchecked: with type 0 the input must be such a pair, otherwise a
            // ClassCastException is thrown.
            val pair = t as Pair<Region, ValueBox>
            val (newRegion, lastRegion) = pair
            // Only a region that differs from the last one gets saved
            if (newRegion != lastRegion.value) {
                val regionsRepository = resolver.regionsRepository as RegionRepository
                regionsRepository.saveRegion(newRegion)
            } else {
                // An unchanged region returns the shared default instead of saving, so MOSCOW
                // following MOSCOW saves nothing.
                RegionDefaults.default
            }
        } else {
            val location = t as Coordinates
            RegionResolver.resolveRegion(location)
        }
}
