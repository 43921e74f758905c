/*
 * Builds the checkout screen's model from the server's cart in one pass, with no state kept
 * between calls. The address, contacts, promo code, totals and bonus label come from the cart
 * alone, while the payment list is handed to PaymentInfoMapper with the methods and cards passed
 * in. Order features go through the injected function, whose default throws, so a cart that has
 * any order features needs a real mapper. Server colours that fail to parse fall back to fixed
 * colours.
 */
package app.checkout.mapper

import android.graphics.Color
import app.cart.network.AreaType
import app.cart.network.CartNetworkData
import app.cartpayment.mapper.PaymentInfoMapper
import app.checkout.model.BonusesForOrderUiModel
import app.checkout.model.CheckoutFragmentUiModel
import app.checkout.model.ContactInfoUiModel
import app.checkout.model.DeliveryAddressUiModel
import app.checkout.model.DeliveryType
import app.checkout.model.OrderFeaturesUiModel
import app.checkout.model.PaymentButtonUiModel
import app.checkout.model.PaymentMethodListUiModel
import app.checkout.model.PromoCodeStatus
import app.checkout.model.PromoCodeUiModel
import app.checkout.model.SummaryUiModel
import app.checkout.model.TextInputUiModel
import app.network2.PriceNetworkData
import app.payment5.PaymentMethod
import app.payment5.PaymentToken
import app.price.ui.PriceUiModel
import app.price.ui.PriceValue
import app.order.feature.OrderFeature
import location.Coordinates
import ru.OrderFeatureNetworkData
import ru.av.vkusomania.R

/**
 * The checkout screen's sections made from the server's cart: its delivery address with the
 * apartment details, the contacts, the promo code applied, the payment methods offered for it (the
 * first checked, the saved cards under the saved-method row), the bonuses the order earns, the totals
 * and the pay button.
 */
class CheckoutDataToCheckoutFragmentUiModelMapper(
    private val paymentInfoMapper: PaymentInfoMapper = PaymentInfoMapper(),
    private val orderFeatureMapper: (OrderFeatureNetworkData) -> OrderFeature = { error("no order features' mapper") },
) {

    /** The cart's sections with no payment method (a promo code's answer: the screen keeps the methods it shows). */
    fun map(cart: CartNetworkData): CheckoutFragmentUiModel = map(cart, emptyList(), emptyList())

    // The address's validity depends on the delivery kind chosen here, so the kind is worked out
    // first.
    fun map(cart: CartNetworkData, methods: List<PaymentMethod>, cards: List<PaymentToken>): CheckoutFragmentUiModel {
        val address = cart.deliveryAddress
        // Any area type other than QUICK and SPECIAL_ORDER_PICKUP is treated as an ordinary
        // delivery.
        val deliveryType = when (cart.areaType) {
            AreaType.QUICK -> DeliveryType.QUICK_DELIVERY
            AreaType.SPECIAL_ORDER_PICKUP -> DeliveryType.PICKUP
            else -> DeliveryType.DELIVERY
        }
        // With no address, the delivery counts as one to a flat, not to a private house.
        val isPrivate = address?.privateHouse ?: false
        // The text and the formatted text both start from the stored apartment, or from an empty
        // string when there is no address.
        val apartment = TextInputUiModel(address?.apartmentOffice.orEmpty(), address?.apartmentOffice.orEmpty())
        // Validity, traced: a delivery to a flat with a blank apartment is invalid, a private
        // house with a blank apartment is valid, a pickup is valid, and a missing address is
        // always invalid.
        val deliveryAddress = DeliveryAddressUiModel(
            id = address?.id,
            addressLine = address?.address ?: address?.displayName,
            dateLine = cart.pickupDateText,
            isPrivateProperty = isPrivate,
            apartment = apartment,
            entrance = TextInputUiModel(address?.porch.orEmpty(), address?.porch.orEmpty()),
            floor = TextInputUiModel(address?.floor.orEmpty(), address?.floor.orEmpty()),
            intercom = TextInputUiModel(address?.intercom.orEmpty(), address?.intercom.orEmpty()),
            // An address is needed; a delivery to a flat needs its number too.
            isValid = address != null && (isPrivate || deliveryType == DeliveryType.PICKUP || apartment.formattedText.isNotBlank()),
            deliveryType = deliveryType,
            location = address?.let { Coordinates(it.lat, it.lon) },
        )
        // The address's phone wins over the customer's; when both are missing the phone is empty
        // and the contacts are marked invalid.
        val phone = address?.phone ?: cart.customer?.phone.orEmpty()
        // The email switch starts on only when the cart carries a non-blank email.
        val email = cart.customer?.orderUserEmail.orEmpty()
        val contactInformation = ContactInfoUiModel(
            phoneNumber = TextInputUiModel(phone, phone, phone.isNotBlank(), null, null),
            useEmail = email.isNotBlank(),
            email = TextInputUiModel(email, email),
            isValid = phone.isNotBlank(),
            comment = TextInputUiModel(address?.commentToAddress.orEmpty(), address?.commentToAddress.orEmpty()),
        )
        // A non-blank code already on the cart is shown as ACCEPTED; a null or blank code is shown
        // as EMPTY.
        val code = cart.promoCode?.code
        val promoCode = PromoCodeUiModel(
            code = code.orEmpty(),
            state = if (code.isNullOrBlank()) PromoCodeStatus.EMPTY else PromoCodeStatus.ACCEPTED,
        )
        // Missing prices show as 0.0; the stamps rows stay null when the cart has no stamps.
        val summary = SummaryUiModel(
            totalValue = price(cart.totalPrice),
            summaryValue = price(cart.subTotalPrice),
            saleValue = price(cart.discount),
            deliveryValue = price(cart.deliveryCost),
            stampsInRub = cart.totalStampsDiscount?.let { price(it) },
            stamps = cart.totalStamps?.let { PriceUiModel(PriceValue(it.toDouble())) },
            bonusesInRub = PriceUiModel(PriceValue(cart.roublesAmountForBonuses ?: 0.0)),
            bonuses = cart.bonusForOrder?.toInt(),
            expanded = false,
            isValid = true,
        )
        // The payment list is marked as a special order only for a special order pickup.
        return CheckoutFragmentUiModel(
            cart.code,
            deliveryAddress,
            contactInformation,
            promoCode,
            PaymentMethodListUiModel(paymentInfoMapper.map(methods, cards, cart.areaType == AreaType.SPECIAL_ORDER_PICKUP)),
            summary,
            cart.bonusesForOrder?.let { bonuses ->
                // A green label with white text unless the server's label gives its colours.
                val label = bonuses.bonusLabel
                // A label colour that fails to parse falls back to green, as a missing one does;
                // the text colour falls back to white.
                BonusesForOrderUiModel(
                    bonuses.amount, R.drawable.ic_16_bonus_filled,
                    label?.color?.let(::parseColor) ?: Color.GREEN, label?.textColor?.let(::parseColor) ?: Color.WHITE,
                    bonuses.hintForBonus, true,
                )
            },
            null,
            null,
            PaymentButtonUiModel(null, R.string.checkout_apply_button_text, true, false, true),
            null,
            null,
            orderFeatures(cart),
        )
    }

    /** The order options' row: the names of the options added to the order, when the checkout offers any. */
    private fun orderFeatures(cart: CartNetworkData): OrderFeaturesUiModel? {
        // Features disabled for checkout are dropped first, so a cart that offers only those shows
        // no row.
        val features = cart.orderFeatures.map(orderFeatureMapper).filterNot { it.disabledForCheckout }
        if (features.isEmpty()) return null
        // The row can show with an empty list when features are offered but none is added yet.
        return OrderFeaturesUiModel(features.filter { it.featureIsAdded }.map { it.orderFeatureName }, true)
    }

    // Color.parseColor throws on a string it cannot read; runCatching turns that into null, which
    // the caller replaces with a default.
    private fun parseColor(css: String): Int? = runCatching { Color.parseColor(css) }.getOrNull()

    // A null price, or a null amount inside it, shows as 0.0.
    private fun price(price: PriceNetworkData?): PriceUiModel = PriceUiModel(PriceValue(price?.price ?: 0.0))
}
