/*
 * Describes the JSON shape of one online order's details as Gson reads it, with each property
 * bound to its key by @SerializedName. It extends OrderDetailsNetworkData, so a parsed instance
 * also carries the base class's fields, such as code, id, payments and totals. Nested payloads use
 * the sibling models for positions, accruals and payment status, plus cart entries and store
 * coordinates from shared app packages. Most fields are nullable with null defaults. Eight of them
 * have no default: placed, deliveryType, orderSource, orderType, deliveryAddress, paymentStatus,
 * productsCount and secondsToCancel.
 */
package ru.av.data.source.network.models.orderhistory.details

import app.cart.network.CartEntryNetworkData
import app.order.OrderType
import app.store2.StoreCoordinates as CoordinateNetworkData
import app.order.summary.DeliveryType
import app.order.OrderStatus
import app.order.summary.OrderStatusDisplayCode
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Four properties have names that differ from their JSON keys: orderPositions reads "orderItems",
 * orderAccruals reads "accruals", orderEntries reads "entries" and orderStampEntries reads
 * "stampEntries". A property can be renamed, but the string in its annotation must keep matching
 * the server's key. No key here may repeat one that the base class declares, such as "code", "id"
 * or "type", because Gson rejects a class hierarchy that declares the same JSON name twice.
 */
data class OnlineOrderDetailsNetworkData(
    @SerializedName(value = "placed")
    val placed: Date,

    @SerializedName(value = "timeslotDeliveryStartDate")
    val timeslotDeliveryStartDate: Date? = null,

    @SerializedName(value = "timeslotDeliveryDateEnd")
    val timeslotDeliveryDateEnd: Date? = null,

    @SerializedName(value = "orderStatus")
    val orderStatus: OrderStatus? = null,

    @SerializedName(value = "deliveryType")
    val deliveryType: DeliveryType,

    @SerializedName(value = "orderSource")
    val orderSource: OrderSource,

    @SerializedName(value = "orderType")
    val orderType: OrderType,

    @SerializedName(value = "orderItems")
    val orderPositions: List<OrderPositionNetworkData>? = null,

    @SerializedName(value = "accruals")
    val orderAccruals: List<OrderAccrualNetworkData>? = null,

    @SerializedName(value = "deliveryAddress")
    val deliveryAddress: String,

    @SerializedName(value = "deliveryCoordinates")
    val deliveryCoordinates: CoordinateNetworkData? = null,

    @SerializedName(value = "dateCutOff")
    val dateCutOff: Date? = null,

    @SerializedName(value = "bonusPayment")
    val bonusPayment: Boolean? = null,

    @SerializedName(value = "canCancel")
    val canCancel: Boolean? = null,

    @SerializedName(value = "mustEdit")
    val mustEdit: Boolean? = null,

    @SerializedName(value = "mustReview")
    val mustReview: Boolean? = null,

    @SerializedName(value = "minutesToCancel")
    val minutesToCancel: Int? = null,

    @SerializedName(value = "orderInWaitPaymentStatus")
    val orderInWaitPaymentStatus: Boolean? = null,

    @SerializedName(value = "paymentStatus")
    val paymentStatus: OrderPaymentStatusNetworkData,

    @SerializedName(value = "productsCount")
    val productsCount: Int,

    @SerializedName(value = "totalPriceWithoutDiscount")
    val totalPriceWithoutDiscount: Double? = null,

    @SerializedName(value = "deliveryCost")
    val deliveryCost: Double? = null,

    @SerializedName(value = "entries")
    val orderEntries: List<CartEntryNetworkData>? = null,

    @SerializedName(value = "stampEntries")
    val orderStampEntries: List<CartEntryNetworkData>? = null,

    @SerializedName(value = "secondsToCancel")
    val secondsToCancel: Int,

    @SerializedName(value = "statusUpdatedAt")
    val statusUpdatedAt: Date? = null,

    @SerializedName(value = "displayPickupDateText")
    val displayPickupDateText: String? = null,

    @SerializedName(value = "inShopNotificationDate")
    val inShopNotificationDate: Date? = null,

    @SerializedName(value = "timeToCollect")
    val timeToCollect: Int? = null,

    @SerializedName(value = "inShopNotificationSuccessText")
    val inShopNotificationSuccessText: String? = null,

    @SerializedName(value = "orderStatusDisplayMessage")
    val orderStatusDisplayMessage: String? = null,

    @SerializedName(value = "orderStatusDisplayCode")
    val orderStatusDisplayCode: OrderStatusDisplayCode? = null
) : OrderDetailsNetworkData()
