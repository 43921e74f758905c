package app.store2

import json.JsonKey

/**
 * start and end stay raw strings; no format or ordering is checked here.
 */
data class StoreWorkTimeNetworkData(
    @JsonKey("start") val start: String,
    @JsonKey("end") val end: String
)
