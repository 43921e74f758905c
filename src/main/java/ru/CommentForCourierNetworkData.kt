package ru

import json.JsonName

/**
 * The courier comment is read from the addressComment key and may be null.
 */
data class CommentForCourierNetworkData(
    @JsonName("type") private val type: OrderFeatureType,
    @JsonName("featureCode")
    val featureCode: String,
    @JsonName("name")
    val orderFeatureName: String,
    @JsonName("addressComment")
    val comment: String?
): OrderFeatureNetworkData()
