/*
 * Holds one entry of the order details' "accruals" list: the promotion it came from, its amount
 * and its AccrualType.
 */
package ru.av.data.source.network.models.orderhistory.details

import com.google.gson.annotations.SerializedName

data class OrderAccrualNetworkData(
    @SerializedName(value = "promotionId")
    val promotionId: String,

    @SerializedName(value = "promotionName")
    val promotionName: String? = null,

    @SerializedName(value = "amount")
    val amount: Double,

    @SerializedName(value = "type")
    val type: AccrualType
)
