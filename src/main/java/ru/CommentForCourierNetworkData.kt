/*
 * Order feature whose courier comment comes from the JSON key "addressComment" and is nullable,
 * unlike its code and name.
 */
package ru

import com.google.gson.annotations.SerializedName

data class CommentForCourierNetworkData(
    @SerializedName("type") private val type: OrderFeatureType,
    @SerializedName("featureCode")
    val featureCode: String,
    @SerializedName("name")
    val orderFeatureName: String,
    @SerializedName("addressComment")
    val comment: String?
): OrderFeatureNetworkData()
