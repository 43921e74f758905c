package app.store2

import json.JsonKey

/**
 * Code/name pair nested in StoreNetworkData.region; neither field may be null.
 */
data class StoreRegionNetworkData(
    @JsonKey("code") val code: String,
    @JsonKey("name") val name: String
)
