/*
 * Gson model pairing a redemption id with its redeemValue, both read as JSON strings.
 */
package ru.av.data.source.network.models.orderhistory.details

import com.google.gson.annotations.SerializedName

data class OrderRedemptionNetworkData(
    @SerializedName("id")
    val id: String,
    @SerializedName("redeemValue")
    val redeemValue: String
)
