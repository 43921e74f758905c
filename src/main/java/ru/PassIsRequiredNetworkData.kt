package ru

import json.JsonName

/**
 * Has no payload of its own beyond type, featureCode and name.
 */
data class PassIsRequiredNetworkData(
    @JsonName("type") private val type: OrderFeatureType,
    @JsonName("featureCode")
    val featureCode: String,
    @JsonName("name")
    val orderFeatureName: String
): OrderFeatureNetworkData()
