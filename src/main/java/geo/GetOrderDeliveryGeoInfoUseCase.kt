package geo

import app.order.ui.OrderDetailsUiModel
import io.reactivex.rxjava3.core.Flowable

/** The order's details with where its courier, store and address are, for an order on its way. */
fun interface GetOrderDeliveryGeoInfoUseCase {
    operator fun invoke(details: OrderDetailsUiModel): Flowable<OrderDetailsUiModel>
}
