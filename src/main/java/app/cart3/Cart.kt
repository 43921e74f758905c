/*
 * Holds an immutable cart snapshot with entries, prices, stamp totals, ordering options, status
 * flags, delivery type and order features. Changes are made only by copying, as withEntry does.
 * EMPTY is a starting value with zero prices and no entries.
 */
package app.cart3

import app.common3.Price
import app.order.feature.OrderFeature
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import java.io.Serializable

data class Cart(
    val entries: List<CartEntry>,
    val totalPrice: Price,
    val deliveryCost: Price,
    val discount: Price?,
    val totalStamps: Int?,
    val totalStampsDiscount: Price?,
    val totalPriceWithoutDiscount: Price?,
    val orderingInformation: List<OrderingInformation>,
    val isCleared: Boolean,
    val isLoading: Boolean,
    val isRecalculated: Boolean,
    val deliveryType: DeliveryType,
    val orderFeatures: List<OrderFeature>,
) : Serializable {

    companion object {
        val EMPTY = Cart(
            entries = emptyList(),
            totalPrice = Price(0.0),
            deliveryCost = Price(0.0),
            discount = null,
            totalStamps = null,
            totalStampsDiscount = null,
            totalPriceWithoutDiscount = null,
            orderingInformation = emptyList(),
            isCleared = false,
            isLoading = false,
            isRecalculated = true,
            deliveryType = DeliveryTimeSourceUnavailable,
            orderFeatures = emptyList()
        )
    }

    /**
     * The entry with the lowest priority number wins, and a null priority counts as Int.MAX_VALUE,
     * so it loses to any set priority. For example, priorities 3, null and 1 pick the entry with
     * 1. On a tie the first entry is kept, and an empty list gives null.
     */
    val preferredOrderingInfo = orderingInformation.minByOrNull { it.priority ?: Int.MAX_VALUE }

    /** The cart with [entry] in place of the entry of the same code and condition (a marked-down twin's is its own), or added after the others. */
    fun withEntry(entry: CartEntry): Cart = copy(entries = if (entries.any { it.code == entry.code && it.product.condition == entry.product.condition }) {
        // Each matching entry is replaced where it stands, so the list order is kept.
        entries.map { if (it.code == entry.code && it.product.condition == entry.product.condition) entry else it }
    } else entries + entry)
}
