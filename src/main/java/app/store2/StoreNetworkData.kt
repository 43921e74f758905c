/*
 * Describes one store as Gson reads it from JSON, with each property bound to its key by
 * @SerializedName and with region, type, services and per-day work times held in nested network
 * classes. Gson fills fields by reflection, so a key missing from the JSON can leave a non-null
 * property null.
 */
package app.store2

import com.google.gson.annotations.SerializedName

/**
 * Store model of the legacy api.
 */
data class StoreNetworkData(
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("active") val active: Boolean,
    @SerializedName("worktime") val workTime: Map<DayOfWeek, StoreWorkTimeNetworkData>?,
    @SerializedName("coordinates") val coordinates: List<Double>?,
    @SerializedName("type") val type: StoreTypeNetworkData,
    @SerializedName("cafeteria") val hasCafeteria: Boolean,
    @SerializedName("pickup") val hasPickup: Boolean,
    @SerializedName("region") val region: StoreRegionNetworkData,
    @SerializedName("services") val services: List<StoreServiceNetworkData>,
    @SerializedName("nav_id") val navId: String?,
    @SerializedName("display_name") val displayName: String?
) {
    /**
     * Replaces the generated text, listing every property in declaration order under the label
     * StoreOldApiNetworkData.
     */
    override fun toString(): String {
        return "StoreOldApiNetworkData(name=$name, address=$address, active=$active, workTime=$workTime, coordinates=$coordinates, type=$type, hasCafeteria=$hasCafeteria, hasPickup=$hasPickup, region=$region, services=$services, navId=$navId, displayName=$displayName)"
    }
}
