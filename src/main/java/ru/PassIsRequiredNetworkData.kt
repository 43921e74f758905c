/*
 * Order feature holding only type, code and name, plus the shared base-class flags.
 */
package ru

import com.google.gson.annotations.SerializedName

data class PassIsRequiredNetworkData(
    @SerializedName("type") private val type: OrderFeatureType,
    @SerializedName("featureCode")
    val featureCode: String,
    @SerializedName("name")
    val orderFeatureName: String
): OrderFeatureNetworkData()
