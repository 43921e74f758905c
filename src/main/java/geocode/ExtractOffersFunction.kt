/*
 * RxJava mapper that takes a geocode network response and returns its result list, or an empty
 * list if any level is null.
 */
package geocode

import app.geo.GeoResponseNetworkData
import io.reactivex.rxjava3.functions.Function

internal object ExtractOffersFunction : Function<GeoResponseNetworkData, List<*>> {

    override fun apply(it: GeoResponseNetworkData): List<*> {
        return it.response
            ?.geoObjectCollection
            ?.results
            ?: emptyList<Any?>()
    }
}
