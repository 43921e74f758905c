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
import app.order3.OrderPaymentStatus
import app.order3.PaymentState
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
     * Any other subtype throws AvDomainException with code 2.
     */
    fun mapOrder(source: OrderShortNetworkData): Order {
        // timeToCancel is an absolute deadline taken from the wall clock at mapping time: now
        // 1,000,000 ms plus 90 s gives 1,090,000 ms. Mapping the same data later moves it.
        // cancelDeadline is always null here. Offline orders take placementDateText from
        // dateOperation. Null orderEntries give an empty item list.
        return when (source) {
            is OnlineOrderShortNetworkData -> OnlineOrder(
                id = source.id,
                orderCode = source.orderCode,
                placementDateText = source.placementDate,
                orderPrice = Price(source.orderSum),
                orderStatus = orderStatusMapper.mapStatus(source.orderStatus),
                deliveryType = deliveryTypeMapper.mapDeliveryType(source.deliveryType),
                timeslotDeliveryTimeFrom = source.timeslotDeliveryStartDate,
                timeslotDeliveryTimeTo = source.timeslotDeliveryDateEnd,
                dateOperation = source.dateOperation,
                statusUpdatedAt = source.statusUpdatedAt,
                displayPickupDateText = source.displayPickupDateText,
                inShopNotificationDate = source.inShopNotificationDate,
                inShopNotificationSuccessText = source.inShopNotificationSuccessText,
                timeToCollect = source.timeToCollect,
                secondsToCancel = source.secondsToCancel.toSafeInt(),
                timeToCancel = System.currentTimeMillis().milliseconds +
                        (source.secondsToCancel.toSafeInt()).seconds,
                cancelDeadline = null,
                minutesToCancel = source.minutesToCancel,
                orderStatusDisplayMessage = source.orderStatusDisplayMessage,
                items = source.orderEntries.orEmpty().map { cartEntryMapper.map(it, null) },
                productsItemCount = source.productsCount,
                paymentStatus = source.paymentStatus.let {
                    // PaymentState is looked up by the network enum's name; valueOf throws
                    // IllegalArgumentException if no constant has that name.
                    OrderPaymentStatus(it.code, PaymentState.valueOf(it.type.name))
                },
            )

            is OfflineOrderShortNetworkData -> OfflineOrder(
                id = source.id,
                orderCode = source.orderCode,
                placementDateText = source.dateOperation,
                orderPrice = Price(source.orderSum),
                shopName = source.shopName,
            )

            else -> throw AvDomainException(2, "Unknown order type ${source::class.java.simpleName};")
        }
    }
}
