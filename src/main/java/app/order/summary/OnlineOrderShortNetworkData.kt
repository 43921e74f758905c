/*
 * Gson fills this online order summary from JSON: the placement time and delivery slot, status,
 * delivery type and address, cancel countdowns, pickup and in-shop notification texts, entries,
 * product count and payment status. Every setter is private, so values arrive only through Gson's
 * reflection. Required fields use lateinit and optional ones default to null. equals, hashCode and
 * toString are written out by hand over the fields declared here.
 */
package app.order.summary

import app.cart.network.CartEntryNetworkData
import app.order.OrderStatus
import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.av.data.source.network.models.orderhistory.details.OrderPaymentStatusNetworkData

class OnlineOrderShortNetworkData : OrderShortNetworkData() {

    /**
     * If the JSON lacks this key, the lateinit property stays unset, and any read of it throws
     * UninitializedPropertyAccessException, including the reads in equals, hashCode and toString;
     * the same holds for the other lateinit fields.
     */
    @SerializedName("placed")
    lateinit var placed: Date
        private set

    @SerializedName("timeslotDeliveryStartDate")
    lateinit var timeslotDeliveryStartDate: Date
        private set

    /**
     * This JSON key uses a different word order from its start counterpart, so it must be kept
     * exactly as written.
     */
    @SerializedName("timeslotDeliveryDateEnd")
    lateinit var timeslotDeliveryDateEnd: Date
        private set

    @SerializedName("orderStatus")
    lateinit var orderStatus: OrderStatus
        private set

    @SerializedName("deliveryType")
    lateinit var deliveryType: DeliveryType
        private set

    /**
     * Optional fields stay null when their key is missing from the JSON or set to null there.
     */
    @SerializedName("deliveryAddress")
    var deliveryAddress: String? = null
        private set

    @SerializedName("dateOperation")
    var dateOperation: Date? = null
        private set

    /**
     * Both cancel countdowns are kept as received, and neither is derived from the other here.
     */
    @SerializedName("minutesToCancel")
    var minutesToCancel: Int? = null
        private set

    @SerializedName("secondsToCancel")
    var secondsToCancel: Int? = null
        private set

    @SerializedName("statusUpdatedAt")
    var statusUpdatedAt: Date? = null
        private set

    @SerializedName("displayPickupDateText")
    var displayPickupDateText: String? = null
        private set

    @SerializedName("inShopNotificationDate")
    var inShopNotificationDate: Date? = null
        private set

    @SerializedName("inShopNotificationSuccessText")
    var inShopNotificationSuccessText: String? = null
        private set

    @SerializedName("timeToCollect")
    var timeToCollect: Int? = null
        private set

    @SerializedName("orderStatusDisplayMessage")
    var orderStatusDisplayMessage: String? = null
        private set

    @SerializedName("orderStatusDisplayCode")
    var orderStatusDisplayCode: OrderStatusDisplayCode? = null
        private set

    /**
     * The Kotlin name differs from the JSON key, and Gson matches on the key entries.
     */
    @SerializedName("entries")
    var orderEntries: List<CartEntryNetworkData>? = null
        private set

    /**
     * The no-argument constructor runs this initializer, so a missing count reads as 0.
     */
    @SerializedName("productsCount")
    var productsCount: Int = 0
        private set

    @SerializedName("paymentStatus")
    lateinit var paymentStatus: OrderPaymentStatusNetworkData
        private set

    /**
     * Compares this class's properties field by field; id, code and orderSum from the base class
     * are not compared, so two orders that differ only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnlineOrderShortNetworkData) return false

        if (placed != other.placed) return false
        if (timeslotDeliveryStartDate != other.timeslotDeliveryStartDate) return false
        if (timeslotDeliveryDateEnd != other.timeslotDeliveryDateEnd) return false
        if (orderStatus != other.orderStatus) return false
        if (deliveryType != other.deliveryType) return false
        if (deliveryAddress != other.deliveryAddress) return false
        if (dateOperation != other.dateOperation) return false
        if (minutesToCancel != other.minutesToCancel) return false
        if (secondsToCancel != other.secondsToCancel) return false
        if (statusUpdatedAt != other.statusUpdatedAt) return false
        if (displayPickupDateText != other.displayPickupDateText) return false
        if (inShopNotificationDate != other.inShopNotificationDate) return false
        if (inShopNotificationSuccessText != other.inShopNotificationSuccessText) return false
        if (timeToCollect != other.timeToCollect) return false
        if (orderStatusDisplayMessage != other.orderStatusDisplayMessage) return false
        if (orderStatusDisplayCode != other.orderStatusDisplayCode) return false
        // List equality compares the entries pairwise in order, using the entry type's own equals.
        if (orderEntries != other.orderEntries) return false
        if (productsCount != other.productsCount) return false
        if (paymentStatus != other.paymentStatus) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals checks using the usual multiply-by-31 step, so equal
        // objects hash alike. Each null optional adds 0, so that step only multiplies the running
        // value by 31 before the next field is added.
        var result = placed.hashCode()
        result = 31 * result + timeslotDeliveryStartDate.hashCode()
        result = 31 * result + timeslotDeliveryDateEnd.hashCode()
        result = 31 * result + orderStatus.hashCode()
        result = 31 * result + deliveryType.hashCode()
        result = 31 * result + (deliveryAddress?.hashCode() ?: 0)
        result = 31 * result + (dateOperation?.hashCode() ?: 0)
        result = 31 * result + (minutesToCancel?.hashCode() ?: 0)
        result = 31 * result + (secondsToCancel?.hashCode() ?: 0)
        result = 31 * result + (statusUpdatedAt?.hashCode() ?: 0)
        result = 31 * result + (displayPickupDateText?.hashCode() ?: 0)
        result = 31 * result + (inShopNotificationDate?.hashCode() ?: 0)
        result = 31 * result + (inShopNotificationSuccessText?.hashCode() ?: 0)
        result = 31 * result + (timeToCollect?.hashCode() ?: 0)
        result = 31 * result + (orderStatusDisplayMessage?.hashCode() ?: 0)
        result = 31 * result + (orderStatusDisplayCode?.hashCode() ?: 0)
        result = 31 * result + (orderEntries?.hashCode() ?: 0)
        // An Int's hashCode is the value itself, so a count of 3 adds 3.
        result = 31 * result + productsCount.hashCode()
        result = 31 * result + paymentStatus.hashCode()
        return result
    }

    /**
     * Lists only this class's fields, so the base-class id, code and orderSum are not shown.
     */
    override fun toString(): String =
        "OnlineOrderShortNetworkData(" +
                "placed=$placed, " +
                "timeslotDeliveryStartDate=$timeslotDeliveryStartDate, " +
                "timeslotDeliveryDateEnd=$timeslotDeliveryDateEnd, " +
                "orderStatus=$orderStatus, " +
                "deliveryType=$deliveryType, " +
                "deliveryAddress=$deliveryAddress, " +
                "dateOperation=$dateOperation, " +
                "minutesToCancel=$minutesToCancel, " +
                "secondsToCancel=$secondsToCancel, " +
                "statusUpdatedAt=$statusUpdatedAt, " +
                "displayPickupDateText=$displayPickupDateText, " +
                "inShopNotificationDate=$inShopNotificationDate, " +
                "inShopNotificationSuccessText=$inShopNotificationSuccessText, " +
                "timeToCollect=$timeToCollect, " +
                "orderStatusDisplayMessage=$orderStatusDisplayMessage, " +
                "orderStatusDisplayCode=$orderStatusDisplayCode, " +
                "orderEntries=$orderEntries, " +
                "productsCount=$productsCount, " +
                "paymentStatus=$paymentStatus" +
                ")"
}
