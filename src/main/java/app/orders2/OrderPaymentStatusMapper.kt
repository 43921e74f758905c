package app.orders2

import app.order3.OrderPaymentStatus
import app.order3.PaymentState
import ru.av.data.source.network.models.orderhistory.details.OrderPaymentStatusNetworkData

/** An order's payment status as the app keeps it. */
class OrderPaymentStatusMapper {
    /**
     * PaymentState is looked up by the network enum's name; valueOf throws IllegalArgumentException
     * if no constant has that name.
     */
    fun map(source: OrderPaymentStatusNetworkData): OrderPaymentStatus =
        OrderPaymentStatus(source.code, PaymentState.valueOf(source.type.name))
}
