package app.store2

import json.JsonKey

/**
 * Only name is required; code may be null, so matching by code must handle null.
 */
data class StoreServiceNetworkData(
    @JsonKey("name") val name: String,
    @JsonKey("code") val code: String?
)
