/*
 * Declares the JSON fields shared by order details models, which Gson fills on a subclass such as
 * OnlineOrderDetailsNetworkData alongside that subclass's constructor fields.
 */
package ru.av.data.source.network.models.orderhistory.details

import app.order.summary.OrderChannel
import com.google.gson.annotations.SerializedName
import java.util.Date

abstract class OrderDetailsNetworkData {

    @SerializedName(value = "code")
    val code: String = ""

    @SerializedName(value = "id")
    val id: String = ""

    @SerializedName(value = "payments")
    val payments: List<PaymentDetailsNetworkData>? = null

    /**
     * This field is private and has no accessor, so the order channel read from "type" is visible
     * only inside this class; its initializer is OFFLINE.
     */
    @SerializedName(value = "type")
    private val type: OrderChannel = OrderChannel.OFFLINE

    @SerializedName(value = "shopIndex")
    val shopIndex: Int? = null

    @SerializedName(value = "cashNumber")
    val cashNumber: String? = null

    @SerializedName(value = "shopName")
    val shopName: String? = null

    @SerializedName(value = "dateOperation")
    val dateOperation: Date? = null

    @SerializedName(value = "ofdUrl")
    val ofdUrl: String? = null

    @SerializedName(value = "shiftNumber")
    val shiftNumber: String? = null

    @SerializedName(value = "redeemRate")
    val redeemRate: Int? = null

    /**
     * orderSum, totalRedemptions and totalDiscounts are non-null doubles initialised to 0.0,
     * unlike the nullable stamp amounts between them.
     */
    @SerializedName(value = "orderSum")
    val orderSum: Double = .0

    @SerializedName(value = "stampsAccrual")
    val stampsAccrual: Double? = null

    @SerializedName(value = "stampsRedemption")
    val stampsRedemption: Double? = null

    @SerializedName(value = "totalRedemptions")
    val totalRedemptions: Double = .0

    @SerializedName(value = "totalDiscounts")
    val totalDiscounts: Double = .0

    @SerializedName(value = "redemptions")
    val redemptions: List<OrderRedemptionNetworkData>? = null
}
