/*
 * Holds one store's descriptive data as an immutable, serializable value. The secondary
 * constructor builds a store without distance or user location, and withDistance later returns a
 * copy that carries both.
 */
package app.store

import address.Region
import location.Coordinates
import location.Distance
import java.io.Serializable
import java.util.ArrayList

data class Store(
    val name: String,
    val address: String,
    val active: Boolean?,
    val coordinates: Coordinates,
    val workTime: String?,
    val distance: Distance?,
    val type: StoreType,
    val features: List<*>,
    val region: Region,
    val supportsAlcoholPickUp: Boolean,
    val shopIndex: String,
    val additionalInfo: String?,
    val userLocation: Coordinates?,
    val displayName: String?
) : Serializable {
    /**
     * Leaves distance and userLocation null, so a store built here has no measured position until
     * it is passed through withDistance.
     */
    constructor(name: String, address: String, active: Boolean?, coordinates: Coordinates, workTime: String?,
                type: StoreType, features: ArrayList<*>, region: Region, supportsAlcoholPickUp: Boolean,
                shopIndex: String, additionalInfo: String?, displayName: String?)
            : this(name, address, active, coordinates, workTime, null,
        type, features, region, supportsAlcoholPickUp, shopIndex, additionalInfo, null, displayName)

    /**
     * For shopIndex "12" this yields "special_12_warehouse".
     */
    val specialWarehouseName: String
        get() = "special_" + shopIndex + "_warehouse"

    /**
     * withDistance returns a new instance through copy, so the store passed in keeps its previous
     * distance and userLocation.
     */
    companion object {
        /** [store] at [distance] from [userLocation], the point it was measured from. */
        fun withDistance(store: Store, distance: Distance?, userLocation: Coordinates?): Store =
            store.copy(distance = distance, userLocation = userLocation)
    }
}
