package app.store2

import json.JsonKey

/**
 * Code/name pair for StoreNetworkData.type; unlike services, both fields are non-null.
 */
data class StoreTypeNetworkData(
    @JsonKey("code") val code: String,
    @JsonKey("name") val name: String
)
