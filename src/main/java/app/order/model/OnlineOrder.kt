/*
 * Models an online order row, carrying status, pickup type, pickup and in-shop notification texts,
 * style and colour resource IDs for the date, and a flag for the customer-in-store button. As an
 * OrderItem it is parcelable and compared by data-class equality, but it overrides the base diff
 * key.
 */
package app.order.model

import app.order.OrderStatus as OnlineOrderStatus
import app.order.ui.PickupType
import app.price.ui.PriceUiModel
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Online order
 */
@Parcelize
data class OnlineOrder(
    override val orderId: String,
    override val orderNumber: String,
    override val orderNumberText: String,
    override val orderDate: Date,
    override val groupDate: Date,
    override val orderPrice: PriceUiModel,
    override val dateDisplayValue: String,
    val status: OnlineOrderStatus,
    val deliveryType: PickupType,
    val displayPickupDateText: String?,
    val inShopNotificationDate: Date?,
    val inShopNotificationSuccessText: String?,
    val timeToCollect: Int,
    val orderDateTextStyleId: Int,
    val orderDateTextColorResId: Int,
    val orderStatusDisplayMessage: String,
    val isCustomerInStoreButtonVisible: Boolean,
) : OrderItem() {

    /**
     * String concatenation of three values, so a row whose display texts change gets a new key; a
     * null pickup text becomes the word null, e.g. "42" + "Today" + null gives "42Todaynull".
     */
    override val diffKey: Any get() = orderId + dateDisplayValue + displayPickupDateText

    override fun toString(): String =
        "Online(orderId=$orderId, orderNumber=$orderNumber, orderNumberText=$orderNumberText" +
            ", orderDate=$orderDate, groupDate=$groupDate, orderPrice=$orderPrice" +
            ", dateDisplayValue=$dateDisplayValue, status=$status, deliveryType=$deliveryType" +
            ", displayPickupDateText=$displayPickupDateText, inShopNotificationDate=$inShopNotificationDate" +
            ", inShopNotificationSuccessText=$inShopNotificationSuccessText, timeToCollect=$timeToCollect" +
            ", orderDateTextStyleId=$orderDateTextStyleId, orderDateTextColorResId=$orderDateTextColorResId" +
            ", orderStatusDisplayMessage=$orderStatusDisplayMessage" +
            ", isCustomerInStoreButtonVisible=$isCustomerInStoreButtonVisible)"
}
