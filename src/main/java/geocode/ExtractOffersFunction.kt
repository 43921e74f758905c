package geocode

import app.geo.GeoResponseNetworkData
import eh.i_2

internal object ExtractOffersFunction : i_2<GeoResponseNetworkData, List<*>> {

    /**
     * Any null link in the chain yields an empty list, never null.
     */
    override fun apply(it: GeoResponseNetworkData): List<*> {
        return it.response
            ?.geoObjectCollection
            ?.results
            ?: emptyList<Any?>()
    }
}
