package details

import app.order.ui.OrderDetailsUiModel
import io.reactivex.rxjava3.core.Flowable

/** The order [orderId]'s details as the details screen shows them (orderdetail.OrderDetailsLoader's result, mapped). */
fun interface GetOrderDetailsUseCase {
    operator fun invoke(orderId: String): Flowable<OrderDetailsUiModel>
}
