/*
 * Gson model of one line item in an order's details; each property is filled from the JSON key
 * named in its SerializedName annotation.
 */
package ru.av.data.source.network.models.orderhistory.details

import com.google.gson.annotations.SerializedName

/**
 * The money fields arrive as Double and are stored without rounding. The discounts list is
 * nullable, so a null list stays null and is not turned into an empty one.
 */
data class OrderPositionNetworkData(
    @SerializedName("id")
    val id: String,
    @SerializedName("posNumber")
    val posNumber: Int,
    @SerializedName("productSKU")
    val productSKU: String?,
    @SerializedName("productName")
    val productName: String?,
    @SerializedName("unit")
    val unit: String?,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("price")
    val price: Double,
    @SerializedName("priceWithDiscount")
    val priceWithDiscount: Double,
    @SerializedName("posSum")
    val posSum: Double,
    @SerializedName("discountSum")
    val discountSum: Double,
    @SerializedName("discounts")
    val discounts: List<OrderPositionDiscountNetworkData>?
)
