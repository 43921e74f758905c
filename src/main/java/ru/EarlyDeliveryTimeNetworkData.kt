/*
 * Order feature listing early delivery dates: the chosen one from "earlyDeliveryDate" may be null,
 * while the available ones come from "availableEarlyDeliveryDates".
 */
package ru

import com.google.gson.annotations.SerializedName
import java.util.Date

data class EarlyDeliveryTimeNetworkData(
    @SerializedName("type") private val type: OrderFeatureType,
    @SerializedName("featureCode")
    val featureCode: String,
    @SerializedName("name")
    val orderFeatureName: String,
    @SerializedName("earlyDeliveryDate")
    val selectedEarlyDeliveryTime: Date?,
    @SerializedName("availableEarlyDeliveryDates")
    val earlyDeliveryTimes: List<Date>
): OrderFeatureNetworkData()
