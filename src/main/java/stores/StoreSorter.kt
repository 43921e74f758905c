package stores

import app.store.Store
import app.utils.LocationUtils
import location.Coordinates

/** Orders stores by how far they are from a point. */
object StoreSorter {

    /**
     * The stores nearest [location] first, each carrying its distance and [location] as the user's;
     * stores without coordinates go last.
     */
    @JvmStatic
    fun sortByLocation(stores: List<Any?>, location: Coordinates): List<Store> =
        stores.map { store ->
            store as Store
            store.copy(distance = LocationUtils.distanceBetween(location, store.coordinates), userLocation = location)
        }.sortedBy { it.distance?.distance ?: Double.MAX_VALUE }
}
