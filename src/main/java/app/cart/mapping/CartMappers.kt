/*
 * Builds the Cart model from CartNetworkData in one call. Regular and stamp entries are mapped
 * together through CartEntryMapper, and each price field becomes a price through the composite
 * price mapper. Ordering notices and order features are mapped by their own mappers, and the
 * delivery type is chosen by the cart's area type. The flag argument reaches only the quick
 * delivery model. The class keeps no state between calls, only the injected mappers.
 */
package app.cart.mapping

import app.cart.network.AreaType
import app.cart.network.CartNetworkData
import app.cart3.Cart
import app.order.feature.OrderFeature
import app.pricemapping.OldCompositePriceToPriceMapper
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import delivery4.QuickDelivery2
import delivery4.SpecialOrder
import delivery4.TimeSlotDelivery
import location.Coordinates
import ru.OrderFeatureNetworkData
import tp.CompositePrice

/**
 * Maps the server's cart to the cart model (the merged app.cart.ResultMapper's kind 0, moved in): the entries, the
 * prices, the ordering notices, the delivery kind and the order features.
 */
class CartMappers(
    val cartEntryMapper: CartEntryMapper,
    val priceMapper: OldCompositePriceToPriceMapper,
    val orderingInformationMapper: OrderingInformationMapper,
    val timeSlotMapper: TimeSlotMapper,
    val orderFeaturesMapper: (OrderFeatureNetworkData) -> OrderFeature,
) {
    fun map(t: CartNetworkData, flag: Boolean = false): Cart {
            val mapper = this

            // Stamp entries are appended after the regular ones, so the list keeps that order.
            // Each entry is mapped with a null delivery type, including its replacements.
            val cartEntries = t.entries.plus(t.stampEntries).map { cartNetworkEntry ->
                mapper.cartEntryMapper.map(cartNetworkEntry, null)
            }

            val priceMapper = mapper.priceMapper

            // Only the subtotal is paired with a second price, the total without discount. The
            // other prices below are wrapped with null in its place.
            val subTotalPrice =
                priceMapper.map(CompositePrice(t.subTotalPrice, t.totalPriceWithoutDiscount))
            val deliveryCost = priceMapper.map(CompositePrice(t.deliveryCost, null))
            // A missing discount stays null, while the delivery cost is always mapped.
            val discount =
                t.discount?.let { priceMapper.map(CompositePrice(it, null)) }

            // A missing notice list becomes an empty list rather than null.
            val orderingInformation =
                t.orderingInformation?.map { info ->
                    mapper.orderingInformationMapper.map(info)
                } ?: emptyList()

            val totalPriceWithoutDiscount = t.totalPriceWithoutDiscount?.let {
                priceMapper.map(CompositePrice(it, null))
            }

            // The cart's area is its delivery address.
            val area = t.deliveryAddress
            // A null area type ignores the delivery address and gives
            // DeliveryTimeSourceUnavailable.
            val deliveryType: DeliveryType = when (t.areaType) {
                null -> DeliveryTimeSourceUnavailable

                AreaType.QUICK -> {
                    // Without an address, the id, description and coordinates are null and the
                    // address is an empty string.
                    val areaId = area?.id
                    val address = area?.address ?: ""
                    val coordinates = area?.let { Coordinates(it.lat, it.lon) }
                    // Quick delivery falls back to 60 minutes when the cart has no delivery time
                    val deliveryTime = t.reactDeliveryMinutes ?: 60
                    val description = area?.area
                    QuickDelivery2(address, areaId, description, coordinates, deliveryTime, flag)
                }

                AreaType.TIME_SLOT -> {
                    val areaId = area?.id
                    val address = area?.address ?: ""
                    val coordinates = area?.let { Coordinates(it.lat, it.lon) }
                    // TimeSlotMapper returns null unless the cart has both slot dates, so a
                    // TimeSlotDelivery can carry no slot.
                    val timeSlot = timeSlotMapper.map(t)
                    val description = area?.area
                    TimeSlotDelivery(address, areaId, description, coordinates, timeSlot)
                }

                // Both special order kinds become the same SpecialOrder, titled by the area's
                // display name instead of its area description.
                AreaType.SPECIAL_ORDER, AreaType.SPECIAL_ORDER_PICKUP -> {
                    val address = area?.address ?: ""
                    val title = area?.displayName
                    val coordinates = area?.let { Coordinates(it.lat, it.lon) }
                    val timeSlot = timeSlotMapper.map(t)
                    SpecialOrder(title, area?.id, address, coordinates, timeSlot)
                }
            }

            val totalStamps: Int? = t.totalStamps

            val totalStampsDiscount = t.totalStampsDiscount?.let {
                priceMapper.map(CompositePrice(it, null))
            }

            // Null features are dropped before mapping, so the mapper function never receives
            // null.
            val orderFeatures =
                t.orderFeatures.filterNotNull().map { mapper.orderFeaturesMapper(it) }


            // A freshly mapped cart is always marked as loaded, and as neither cleared nor
            // loading.
            return Cart(
                cartEntries,
                subTotalPrice,
                deliveryCost,
                discount,
                totalStamps,
                totalStampsDiscount,
                totalPriceWithoutDiscount,
                orderingInformation,
                isCleared = false,
                isLoading = false,
                isRecalculated = true,
                deliveryType = deliveryType,
                orderFeatures = orderFeatures
            )
    }
}
