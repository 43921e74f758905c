/*
 * Order feature with a nullable comment; its private type still takes part in the generated
 * equals, hashCode and toString.
 */
package ru

import com.google.gson.annotations.SerializedName

data class CommentOrderFeatureNetworkData(
        @SerializedName("type") private val type: OrderFeatureType,
        @SerializedName("featureCode")
        val featureCode: String,
        @SerializedName("name")
        val orderFeatureName: String,
        @SerializedName("comment")
        val comment: String?
) : OrderFeatureNetworkData()
