package ru

import json.JsonName
import java.util.Date

/**
 * The selected date may be null. The available dates are a non-null list that may be empty.
 */
data class EarlyDeliveryTimeNetworkData(
    @JsonName("type") private val type: OrderFeatureType,
    @JsonName("featureCode")
    val featureCode: String,
    @JsonName("name")
    val orderFeatureName: String,
    @JsonName("earlyDeliveryDate")
    val selectedEarlyDeliveryTime: Date?,
    @JsonName("availableEarlyDeliveryDates")
    val earlyDeliveryTimes: List<Date>
): OrderFeatureNetworkData()
