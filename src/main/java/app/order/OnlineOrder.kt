/*
 * Holds an online order's identity, pricing, status, delivery, cancellation timing, items and
 * payment state, and exposes four of these values through the Order accessors. equals, hashCode
 * and toString all cover the same 22 constructor fields, so two instances are equal exactly when
 * every field matches.
 */
package app.order

import app.common3.Price
import app.orders4.OrderDeliveryGeoInfo
import app.order3.OrderPaymentStatus
import java.util.Date
import kotlin.time.Duration

class OnlineOrder(
    val orderId: String,
    private val orderNumber: String,
    private val orderDate: Date,
    val orderPrice: Price,
    val orderStatus: OrderStatus,
    val orderDeliveryType: DeliveryType,
    private val startDate: Date,
    private val endDate: Date,
    private val dateOperation: Date?,
    private val statusUpdateDate: Date?,
    val displayPickupDateText: String?,
    val inShopNotificationDate: Date?,
    val inShopNotificationSuccessText: String?,
    val timeToCollect: Int?,
    val secondsToCancel: Int,
    val cancelSystemEndTime: Duration,
    private val deliveryGeoInfo: OrderDeliveryGeoInfo?,
    private val minutesToCancel: Int?,
    val orderStatusDisplayMessage: String?,
    val entries: List<Any>,
    val productsCount: Int,
    val paymentStatus: OrderPaymentStatus
) : Order() {
    /**
     * The unpaid-order chain (app.orders.OrderSourceMapper) reads the public fields; the rest show up
     * only in toString, equals and hashCode.
     */
    override fun orderId(): String = orderId
    override fun orderNumber(): String = orderNumber
    override fun orderDate(): Date = orderDate
    override fun orderPrice(): Price = orderPrice

    /**
     * Mixes templates and concatenation; null fields print as the text null, and entries prints
     * through its own toString.
     */
    override fun toString(): String =
        "Online(orderId=$orderId, orderNumber=$orderNumber, orderDate=$orderDate, orderPrice=$orderPrice, orderStatus=$orderStatus, orderDeliveryType=$orderDeliveryType, startDate=$startDate, endDate=$endDate, dateOperation=$dateOperation, statusUpdateDate=$statusUpdateDate, displayPickupDateText=$displayPickupDateText, inShopNotificationDate=$inShopNotificationDate, inShopNotificationSuccessText=$inShopNotificationSuccessText, timeToCollect=$timeToCollect, secondsToCancel=$secondsToCancel, cancelSystemEndTime=$cancelSystemEndTime, deliveryGeoInfo=$deliveryGeoInfo, minutesToCancel=$minutesToCancel, orderStatusDisplayMessage=" +
                orderStatusDisplayMessage + ", entries=" + entries + ", productsCount=" + productsCount + ", paymentStatus=" + paymentStatus + ")"

    override fun equals(other: Any?): Boolean {
        // The identity check short-circuits the field walk; the order of the later checks affects
        // only speed, not the result.
        if (this === other) return true

        // Rejects other Order subclasses, so an OfflineOrder never equals an OnlineOrder even with
        // matching ids.
        if (other !is OnlineOrder) return false

        if (orderId != other.orderId) return false
        if (orderNumber != other.orderNumber) return false
        // Date comparison is by millisecond value, so two separate Date objects for the same
        // instant match.
        if (orderDate != other.orderDate) return false
        if (orderPrice != other.orderPrice) return false
        if (orderStatus != other.orderStatus) return false
        if (orderDeliveryType != other.orderDeliveryType) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        // Nullable fields use ==, which treats two nulls as equal and a null against a value as
        // different.
        if (dateOperation != other.dateOperation) return false
        if (statusUpdateDate != other.statusUpdateDate) return false
        if (displayPickupDateText != other.displayPickupDateText) return false
        if (inShopNotificationDate != other.inShopNotificationDate) return false
        if (inShopNotificationSuccessText != other.inShopNotificationSuccessText) return false
        if (timeToCollect != other.timeToCollect) return false
        if (secondsToCancel != other.secondsToCancel) return false
        // Duration compares by length, so equal spans built differently still match.
        if (cancelSystemEndTime != other.cancelSystemEndTime) return false
        if (deliveryGeoInfo != other.deliveryGeoInfo) return false
        if (minutesToCancel != other.minutesToCancel) return false
        if (orderStatusDisplayMessage != other.orderStatusDisplayMessage) return false
        // List equality goes element by element in order, so the same items in a different order
        // make the orders unequal.
        if (entries != other.entries) return false
        if (productsCount != other.productsCount) return false
        if (paymentStatus != other.paymentStatus) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in the same order as equals: result = 31 * result + fieldHash. E.g.
        // field hashes 1 then 2 give 31 * 1 + 2 = 33; overflow wraps silently.
        var result = orderId.hashCode()
        result = 31 * result + orderNumber.hashCode()
        result = 31 * result + orderDate.hashCode()
        result = 31 * result + orderPrice.hashCode()
        result = 31 * result + orderStatus.hashCode()
        result = 31 * result + orderDeliveryType.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        // Null contributes 0, so a null field and a field whose hash is 0 produce the same step;
        // equals still separates them.
        result = 31 * result + (dateOperation?.hashCode() ?: 0)
        result = 31 * result + (statusUpdateDate?.hashCode() ?: 0)
        result = 31 * result + (displayPickupDateText?.hashCode() ?: 0)
        result = 31 * result + (inShopNotificationDate?.hashCode() ?: 0)
        result = 31 * result + (inShopNotificationSuccessText?.hashCode() ?: 0)
        result = 31 * result + (timeToCollect?.hashCode() ?: 0)

        // An Int's hashCode is the value itself, so secondsToCancel 90 adds exactly 90 at this
        // step.
        result = 31 * result + secondsToCancel.hashCode()
        result = 31 * result + cancelSystemEndTime.hashCode()
        result = 31 * result + (deliveryGeoInfo?.hashCode() ?: 0)
        result = 31 * result + (minutesToCancel?.hashCode() ?: 0)
        result = 31 * result + (orderStatusDisplayMessage?.hashCode() ?: 0)
        result = 31 * result + entries.hashCode()
        result = 31 * result + productsCount.hashCode()
        result = 31 * result + paymentStatus.hashCode()

        return result
    }

}
