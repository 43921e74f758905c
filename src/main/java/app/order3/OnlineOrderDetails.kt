/*
 * Carries one online order's details: delivery window and location, flags for cancelling, editing
 * and reviewing, payment state, cart entries and the totals it supplies to the OrderDetails base
 * through overrides. Constructor values are read-only, while two lateinit fields are assigned
 * after construction and throw if read before that.
 */
package app.order3

import app.cart3.CartEntry
import app.common3.Price
import location.Coordinates
import app.order.DeliveryType
import app.order.OrderStatus
import app.orders4.OrderDeliveryGeoInfo
import java.util.Date

data class OnlineOrderDetails(
    val id: String,
    val placed: Date,
    val orderStatus: OrderStatus,
    val deliveryStartDate: Date,
    val deliveryEndDate: Date,
    val deliveryType: DeliveryType,
    val deliveryAddress: String,
    val deliveryLocation: Coordinates?,
    val dateCutOff: Date?,
    val bonusPayment: Boolean,
    val canCancel: Boolean,
    val mustEdit: Boolean,
    val mustReview: Boolean,
    val orderInWaitPaymentStatus: Boolean,
    val minutesToCancel: Int?,
    val paymentStatus: OrderPaymentStatus,
    val productsCount: Int,
    val totalPriceWithoutDiscount: Price,
    val entries: List<CartEntry>,
    val statusUpdatedDate: Date?,
    val secondsToCancel: Int,
    override val code: String,
    override val dateOperation: Date?,
    override val shopName: String?,
    val shopIndex: Int?,
    override val shiftNumber: String?,
    override val cashNumber: String?,
    override val orderSum: Price,
    val totalDiscounts: Price,
    override val deliveryCost: Price?,
    override val positions: List<OrderPosition>,
    override val accruals: List<OrderAccrual>,
    override val redemptions: List<OrderRedemption>?,
    override val totalRedemptions: Double,
    override val payments: List<OrderPaymentDetails>?,
    override val stampsAccrual: Double?,
    override val stampsRedemption: Double?,
    override val ofdUrl: String?,
    override val redeemRate: Int?,
    val inShopNotificationDate: Date?,
    val timeToCollect: Int?,
    val inShopNotificationSuccessText: String?,
    val displayPickupDateText: String?,
    val orderStatusDisplayMessage: String?,
) : OrderDetails() {

    // Reports the price before discounts as the base class's total, so totalPrice returns
    // totalPriceWithoutDiscount rather than orderSum.
    override val totalPrice: Price
        get() = totalPriceWithoutDiscount

    // Declared outside the primary constructor, so the data class's copy, equals, hashCode and
    // toString leave this field and pickupLocation out.
    lateinit var extraDetails: OrderDeliveryGeoInfo
    lateinit var pickupLocation: Coordinates

    // Builds a new Price from only totalDiscounts.actualPrice, evaluated once when the object is
    // constructed.
    override val totalDiscountSum: Price =
        Price(totalDiscounts.actualPrice)
}
