package ru

import json.JsonName

/**
 * Unlike the courier variant, the text comes from the comment key and may be null.
 */
data class CommentOrderFeatureNetworkData(
        @JsonName("type") private val type: OrderFeatureType,
        @JsonName("featureCode")
        val featureCode: String,
        @JsonName("name")
        val orderFeatureName: String,
        @JsonName("comment")
        val comment: String?
) : OrderFeatureNetworkData()
