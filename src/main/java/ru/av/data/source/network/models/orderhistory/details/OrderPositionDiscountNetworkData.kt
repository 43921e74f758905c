/*
 * One discount on an order position: an integer amount, a double discount sum and a plain string
 * type.
 */
package ru.av.data.source.network.models.orderhistory.details

import com.google.gson.annotations.SerializedName

data class OrderPositionDiscountNetworkData(
    @SerializedName(value = "amount")
    val amount: Int,

    @SerializedName(value = "discountSum")
    val discountSum: Double,

    @SerializedName(value = "discountType")
    val discountType: String
)
