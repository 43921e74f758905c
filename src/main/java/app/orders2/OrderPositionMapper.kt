/*
 * Turns one network order position, together with its discounts, into the app's OrderPosition.
 */
package app.orders2

import app.common3.Price
import app.order3.Discount
import app.order3.OrderPosition
import ru.av.data.source.network.models.orderhistory.details.OrderPositionNetworkData

class OrderPositionMapper {
    fun mapOrderPosition(source: OrderPositionNetworkData): OrderPosition {
        // A missing product name or unit becomes an empty string, and a null discount list becomes
        // an empty one. The four money fields are wrapped in Price, while amount passes through as
        // it is.
        return OrderPosition(
            id = source.id,
            posNumber = source.posNumber,
            name = source.productName.orEmpty(),
            unit = source.unit.orEmpty(),
            amount = source.amount,
            price = Price(source.price),
            priceWithDiscount = Price(source.priceWithDiscount),
            posSum = Price(source.posSum),
            discountSum = Price(source.discountSum),
            discounts = source.discounts.orEmpty().map {
                // Each discount keeps its amount and type as given, and only its sum is wrapped in
                // Price.
                Discount(
                    amount = it.amount,
                    discountSum = Price(it.discountSum),
                    discountType = it.discountType,
                )
            },
        )
    }
}
