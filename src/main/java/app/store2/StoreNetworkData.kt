package app.store2

import json.JsonKey

/**
 * Store model of the legacy api.
 */
data class StoreNetworkData(
    @JsonKey("name") val name: String,
    @JsonKey("address") val address: String,
    @JsonKey("active") val active: Boolean,
    @JsonKey("worktime") val workTime: Map<DayOfWeek, StoreWorkTimeNetworkData>?,
    @JsonKey("coordinates") val coordinates: List<Double>?,
    @JsonKey("type") val type: StoreTypeNetworkData,
    @JsonKey("cafeteria") val hasCafeteria: Boolean,
    @JsonKey("pickup") val hasPickup: Boolean,
    @JsonKey("region") val region: StoreRegionNetworkData,
    @JsonKey("services") val services: List<StoreServiceNetworkData>,
    @JsonKey("nav_id") val navId: String?,
    @JsonKey("display_name") val displayName: String?
) {
    /**
     * Log text names this model StoreOldApiNetworkData, not StoreNetworkData, so search logs by
     * that name. Fields print in declaration order, with nulls shown as "null".
     */
    override fun toString(): String {
        return "StoreOldApiNetworkData(name=$name, address=$address, active=$active, workTime=$workTime, coordinates=$coordinates, type=$type, hasCafeteria=$hasCafeteria, hasPickup=$hasPickup, region=$region, services=$services, navId=$navId, displayName=$displayName)"
    }
}
