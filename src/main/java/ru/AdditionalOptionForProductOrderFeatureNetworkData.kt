package ru

import json.JsonName

/**
 * Each additional option lists the cart entries it applies to, with their selection state.
 */
data class AdditionalOptionForProductOrderFeatureNetworkData(
    @JsonName("type") private val type: OrderFeatureType,
    @JsonName("featureCode")
    val featureCode: String,
    @JsonName("name")
    val orderFeatureName: String,
    @JsonName("additionalOptions")
    val additionalOptions: List<AdditionalOptionOrderFeatureNetworkData>
) : OrderFeatureNetworkData()
