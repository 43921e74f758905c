package app.orders2

import app.cart.mapping.CartEntryMapper
import app.common3.Price
import app.extensions.toSafeInt
import app.order.OfflineOrder
import app.order.OnlineOrder
import app.order.Order
import app.order.summary.OfflineOrderShortNetworkData
import app.order.summary.OnlineOrderShortNetworkData
import app.order.summary.OrderShortNetworkData
import ru.av.domain.entities.exception.AvDomainException
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class OrderMapper(
    private val orderStatusMapper: OrderStatusMapper,
    private val deliveryTypeMapper: DeliveryTypeMapper,
    private val cartEntryMapper: CartEntryMapper,
    private val orderPaymentStatusMapper: OrderPaymentStatusMapper,
) {
    /**
     * Online orders get full details; offline orders keep only id, code, date, sum and shop name.
     * Any other subtype throws AvDomainException.
     */
    fun mapOrder(source: OrderShortNetworkData): Order {
        // cancelSystemEndTime is an absolute deadline taken from the wall clock at mapping time: now
        // 1,000,000 ms plus 90 s gives 1,090,000 ms. Mapping the same data later moves it.
        // deliveryGeoInfo is always null here. Offline orders take orderDate from
        // dateOperation. Null orderEntries give an empty item list.
        return when (source) {
            is OnlineOrderShortNetworkData -> OnlineOrder(
                orderId = source.id,
                orderNumber = source.code,
                orderDate = source.placed,
                orderPrice = Price(source.orderSum),
                orderStatus = OrderStatusMapper.mapStatus(source.orderStatus),
                orderDeliveryType = deliveryTypeMapper.mapDeliveryType(source.deliveryType),
                startDate = source.timeslotDeliveryStartDate,
                endDate = source.timeslotDeliveryDateEnd,
                dateOperation = source.dateOperation,
                statusUpdateDate = source.statusUpdatedAt,
                displayPickupDateText = source.displayPickupDateText,
                inShopNotificationDate = source.inShopNotificationDate,
                inShopNotificationSuccessText = source.inShopNotificationSuccessText,
                timeToCollect = source.timeToCollect,
                secondsToCancel = source.secondsToCancel.toSafeInt(),
                cancelSystemEndTime = System.currentTimeMillis().milliseconds +
                        (source.secondsToCancel.toSafeInt()).seconds,
                deliveryGeoInfo = null,
                minutesToCancel = source.minutesToCancel,
                orderStatusDisplayMessage = source.orderStatusDisplayMessage,
                entries = source.orderEntries.orEmpty().map { cartEntryMapper.map(it, null) },
                productsCount = source.productsCount,
                paymentStatus = orderPaymentStatusMapper.map(source.paymentStatus),
            )

            is OfflineOrderShortNetworkData -> OfflineOrder(
                orderId = source.id,
                orderNumber = source.code,
                orderDate = source.dateOperation,
                orderPrice = Price(source.orderSum),
                shopName = source.shopName,
            )

            else -> throw AvDomainException("Unknown order type ${source::class.java.simpleName};")
        }
    }
}
