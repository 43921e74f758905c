/*
 * Gson-mapped order feature holding additional options; data-class equality covers its four
 * constructor fields but not the base-class flags.
 */
package ru

import com.google.gson.annotations.SerializedName

data class AdditionalOptionForProductOrderFeatureNetworkData(
    @SerializedName("type") private val type: OrderFeatureType,
    @SerializedName("featureCode")
    val featureCode: String,
    @SerializedName("name")
    val orderFeatureName: String,
    @SerializedName("additionalOptions")
    val additionalOptions: List<AdditionalOptionOrderFeatureNetworkData>
) : OrderFeatureNetworkData()
