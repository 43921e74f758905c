package ru

import json.JsonName

/**
 * Does not extend OrderFeatureNetworkData, so it carries none of the shared flags or priority.
 */
data class AdditionalOptionOrderFeatureNetworkData(
    @JsonName("code")
    val optionCode: String,
    @JsonName("name")
    val optionName: String,
    @JsonName("entries")
    val entries: List<EntryOrderFeatureNetworkData>
)
