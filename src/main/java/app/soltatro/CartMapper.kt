/*
 * Turns a CartNetworkData response into the CheckoutData model used for checkout. mapToCart reads
 * the source once, from top to bottom. It first resolves the delivery type through the companion's
 * mapDeliveryType and uses that type to choose the address line. It then builds the address,
 * contact, promo code and price summary, and finally collects ordering information, entries,
 * bonuses and order features. Prices, the time slot, entries, ordering information and features
 * are converted by the injected mappers. The class holds no other state, so calls are independent.
 */
package app.soltatro

import app.cart.mapping.CartEntryMapper
import app.cart.mapping.OrderingInformationMapper
import app.cart.mapping.TimeSlotMapper
import app.cart.network.AreaType
import app.cart.network.CartNetworkData
import app.cart3.Accommodation
import app.cart3.CheckoutSummary
import app.cart3.ContactInformation
import app.cart3.DeliveryAddress
import app.cart3.OrderingCode
import app.cart3.PromoCode
import app.checkout4.BonusesForOrder
import app.checkout4.CheckoutData
import app.common3.Price
import app.order.DeliveryType
import ordermapping.OrderFeatureMapper
import app.pricemapping.OldCompositePriceToPriceMapper
import app.pricemapping.PriceSource
import location.Coordinates
import ru.av.domain.entities.exception.NoDeliveryAddressException

class CartMapper(
    private val priceMapper: OldCompositePriceToPriceMapper,
    private val orderingInformationMapper: OrderingInformationMapper,
    private val cartNetworkDataToTimeSlotMapper: TimeSlotMapper,
    private val cartEntryMapper: CartEntryMapper,
    private val bonusesForOrderMapper: LabelMapperHolder,
    private val orderFeaturesNetworkDataToOderFeaturesMapper: OrderFeatureMapper
) {
    /**
     * Fails with NoDeliveryAddressException when the cart has no delivery address. Most other
     * missing fields fall back to an empty string, false, a zero price, null or an empty list.
     */
    fun mapToCart(source: CartNetworkData): CheckoutData {
        val id = source.code
        val deliveryAddressData =
            source.deliveryAddress ?: throw NoDeliveryAddressException()
        // A cart without an area type is treated as on-time delivery.
        val deliveryType: DeliveryType = source.areaType?.let { mapDeliveryType(it) }
            ?: DeliveryType.DELIVERY_ON_TIME
        // Delivery modes show the street address, while pickup shows the point's display name; a
        // missing value becomes an empty string.
        val line = when (deliveryType) {
            DeliveryType.DELIVERY_ON_TIME, DeliveryType.EXPRESS_DELIVERY -> deliveryAddressData.address.orEmpty()
            DeliveryType.PICKUP -> deliveryAddressData.displayName.orEmpty()
        }

        // The time slot mapper receives the whole cart, not only the address data.
        val timeSlot = cartNetworkDataToTimeSlotMapper.map(source)

        val accommodation = Accommodation(
            apartment = deliveryAddressData.apartmentOffice.orEmpty(),
            floor = deliveryAddressData.floor.orEmpty(),
            porch = deliveryAddressData.porch.orEmpty(),
            intercom = deliveryAddressData.intercom.orEmpty(),
            isPrivateHouse = deliveryAddressData.privateHouse ?: false
        )
        val deliveryAddress = DeliveryAddress(
            id = deliveryAddressData.id.orEmpty(),
            area = deliveryAddressData.area.orEmpty(),
            address = line,
            location = Coordinates(deliveryAddressData.lat, deliveryAddressData.lon),
            timeSlot = timeSlot,
            accommodation = accommodation,
            deliveryType = deliveryType,
            phone = deliveryAddressData.phone,
            fastDeliveryTimeMinutes = source.reactDeliveryMinutes
        )
        // The contact phone prefers the address phone, then the customer's phone, then an empty
        // string; DeliveryAddress above keeps the address phone as it is, possibly null.
        val deliveryAddressPhone =
            deliveryAddressData.phone ?: source.customer?.phone.orEmpty()

        val customerEmail = source.customer?.orderUserEmail.orEmpty()
        val contactInformation = ContactInformation(
            phoneNumber = deliveryAddressPhone,
            email = customerEmail
        )
        // True only for a non-null, non-blank code, so a code made only of spaces counts as
        // inactive.
        val hasPromoCode = source.promoCode?.code.isNullOrBlank().not()
        val promoCode = PromoCode(
            code = source.promoCode?.code,
            isActive = hasPromoCode,
            error = source.orderingInformation?.firstOrNull {
                // The promo error is the message of the first ordering-information item whose code
                // is active, or null if there is none.
                it.code?.isActive == true
            }?.message
        )
        // The order total and delivery cost go to the price mapper as they are. The amount without
        // discounts and the discount fall back to zero roubles when absent, while stamps in
        // roubles stay null. Bonuses default to 0.0 roubles, and maxBonuses converts bonusForOrder
        // with toInt.
        val checkoutSummary = CheckoutSummary(
            totalSumOfOrder = priceMapper.map(
                PriceSource(
                    finalPriceData = source.totalPrice,
                    notFinalPriceData = null
                )
            ),
            totalSumOfOrderWithoutDiscounts = source.totalPriceWithoutDiscount?.let {
                priceMapper.map(
                    PriceSource(
                        finalPriceData = it,
                        notFinalPriceData = null
                    )
                )
            } ?: Price(roubles = 0.0),
            totalDiscountSum = source.discount?.let {
                priceMapper.map(
                    PriceSource(
                        finalPriceData = it,
                        notFinalPriceData = null
                    )
                )
            } ?: Price(roubles = 0.0),
            totalStamps = source.totalStamps,
            totalStampsInRoubles = source.totalStampsDiscount?.let {
                priceMapper.map(
                    PriceSource(
                        finalPriceData = it,
                        notFinalPriceData = null
                    )
                )
            },
            deliveryCostInRoubles = priceMapper.map(
                PriceSource(
                    finalPriceData = source.deliveryCost,
                    notFinalPriceData = null
                )
            ),
            totalDiscountBonusesSum = Price(roubles = source.roublesAmountForBonuses ?: 0.0),
            maxBonuses = source.bonusForOrder?.toInt()
        )
        // A null list yields an empty one, and items that map to OrderingCode.UNKNOWN are dropped
        // after mapping, so unrecognised codes never reach CheckoutData.
        val orderingInformation = source.orderingInformation
            ?.map { orderingInformationMapper.map(it) }.orEmpty()
            .filter { it.code != OrderingCode.UNKNOWN }
        // Payment methods and tokens are always empty here. Order features drop null and
        // checkout-disabled items, and an empty result becomes null rather than an empty list.
        return CheckoutData(
            cartCode = id,
            deliveryAddress = deliveryAddress,
            contactInformation = contactInformation,
            promoCode = promoCode,
            summary = checkoutSummary,
            paymentMethods = emptyList(),
            paymentTokens = emptyList(),
            orderingInformation = orderingInformation,
            entries = source.entries.map { cartEntryMapper.map(it, null) },
            pickupDateText = source.pickupDateText,
            bonusesForOrder = source.bonusesForOrder?.let {
                BonusesForOrder(
                    amount = it.amount,
                    hintForBonus = it.hintForBonus,
                    bonusLabel = it.bonusLabel?.let {
                        // Bonus labels are converted through the holder's product label mapper.
                        bonusesForOrderMapper.labelMapper.toLabel(it)
                    }
                )
            },
            orderPriceCanChangeMessageTitle = source.orderPriceCanChangeMessageTitle,
            orderPriceCanChangeMessageText = source.orderPriceCanChangeMessageText,
            orderFeatures = source.orderFeatures.filterNotNull().filterNot { it.isDisabledForCheckout }
                .map { orderFeaturesNetworkDataToOderFeaturesMapper.mapSource(it) }.takeIf { it.isNotEmpty() }
        )
    }


    companion object {
        /**
         * Both CASHREGISTER and PICKUP areas map to PICKUP. The when is an expression with no else
         * branch, so adding an AreaType value requires a branch here.
         */
        fun mapDeliveryType(areaType: AreaType): DeliveryType {
            val deliveryType = when (areaType) {
                AreaType.DELIVERY_ON_TIME -> DeliveryType.DELIVERY_ON_TIME
                AreaType.EXPRESS_DELIVERY -> DeliveryType.EXPRESS_DELIVERY
                AreaType.CASHREGISTER -> DeliveryType.PICKUP
                AreaType.PICKUP -> DeliveryType.PICKUP
            }
            return deliveryType
        }
    }
}
