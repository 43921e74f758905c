/*
 * Turns a page of loaded orders into history rows. map walks the orders in their given order and
 * asks mapOrder for an online or offline row for each one. dayOf cuts each order's time to
 * midnight, so rows from one calendar day share a groupDate. A header is added whenever that day
 * differs from the previous row's day, so the grouping relies on the input already being sorted by
 * date. Both date formats are instance fields, and SimpleDateFormat is not thread-safe, so one
 * mapper instance is not shared across threads that format at once.
 */
package app.orderlist

import app.order.DeliveryType
import app.order.OfflineOrder as DomainOfflineOrder
import app.order.OnlineOrder as DomainOnlineOrder
import app.order.model.OfflineOrder
import app.order.model.OnlineOrder
import app.order.model.OrderHeader
import app.order.model.OrderItem
import app.order.ui.PickupType
import app.price.ui.PriceUiModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.av.vkusomania.R

/**
 * The order history's rows from the domain's orders: the orders as loaded (newest first), each day's orders under a
 * header of that day.
 */
class OrdersListToOrdersUiListMapper {
    /**
     * Formats the group header: the day of the month, the month name in Russian, and the year.
     */
    private val dayFormat = SimpleDateFormat("d MMMM yyyy", Locale("ru"))
    /**
     * Formats each row's own date: the day, the month and a 24-hour time, with no year.
     */
    private val timeFormat = SimpleDateFormat("d MMMM, HH:mm", Locale("ru"))

    /**
     * Null entries and objects of any other type yield no row and no header. An empty input
     * returns an empty list.
     */
    fun map(orders: List<Any?>): List<OrderItem> {
        val rows = mutableListOf<OrderItem>()
        orders.filterNotNull().forEach { order ->
            val item = mapOrder(order) ?: return@forEach
            // On the first order, lastOrNull is null, so a header always opens the list. For
            // example, orders at 18:00 and 09:00 on one day both map to that day's midnight, so
            // only one header precedes them. An order from the day before then differs, and it
            // gets a new header.
            if (rows.lastOrNull()?.groupDate != item.groupDate) {
                // The header takes its sort date and its day from the first order of its group.
                rows.add(OrderHeader(item.orderDate, item.groupDate, dayFormat.format(item.groupDate)))
            }
            rows.add(item)
        }
        return rows
    }

    /**
     * Both branches fill the shared fields the same way. Online rows also carry status, delivery
     * kind and in-store notification data. Any other type returns null, which map skips.
     */
    private fun mapOrder(order: Any): OrderItem? = when (order) {
        is DomainOnlineOrder -> OnlineOrder(
            orderId = order.orderId(),
            orderNumber = order.orderNumber(),
            orderNumberText = "№ ${order.orderNumber()}",
            orderDate = order.orderDate(),
            groupDate = dayOf(order.orderDate()),
            orderPrice = PriceUiModel(order.orderPrice().actualPrice),
            dateDisplayValue = timeFormat.format(order.orderDate()),
            status = order.orderStatus,
            deliveryType = when (order.orderDeliveryType) {
                // Pickup is the only delivery type that keeps its own name here.
                DeliveryType.PICKUP -> PickupType.PICKUP
                DeliveryType.EXPRESS_DELIVERY -> PickupType.EXPRESS_DELIVERY
                // A scheduled delivery shows as plain delivery.
                DeliveryType.DELIVERY_ON_TIME -> PickupType.DELIVERY
            },
            displayPickupDateText = order.displayPickupDateText,
            inShopNotificationDate = order.inShopNotificationDate,
            inShopNotificationSuccessText = order.inShopNotificationSuccessText,
            timeToCollect = order.timeToCollect ?: 0,
            orderDateTextStyleId = R.style.Text_Roboto_Regular_Body_M,
            orderDateTextColorResId = R.color.order_status_in_progress,
            orderStatusDisplayMessage = order.orderStatusDisplayMessage.orEmpty(),
            isCustomerInStoreButtonVisible = order.inShopNotificationDate != null,
        )
        is DomainOfflineOrder -> OfflineOrder(
            orderId = order.orderId(),
            orderNumber = order.orderNumber(),
            orderNumberText = "№ ${order.orderNumber()}",
            orderDate = order.orderDate(),
            groupDate = dayOf(order.orderDate()),
            orderPrice = PriceUiModel(order.orderPrice().actualPrice),
            dateDisplayValue = timeFormat.format(order.orderDate()),
            shopName = order.shopName,
            shopAddress = order.shopAddress,
        )
        else -> null
    }

    /**
     * Uses the device's default time zone, so the zone decides which day an order belongs to. For
     * example, 23:59:59.999 becomes 00:00:00.000 of the same day.
     */
    private fun dayOf(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time
}
