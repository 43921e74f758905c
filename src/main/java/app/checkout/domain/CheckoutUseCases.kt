package app.checkout.domain

import api.AvpayApi
import api.CartApi
import api.OrderApi
import app.payment5.PaymentMethod
import app.payment5.PaymentResult2
import app.payment5.PaymentType
import app.payment5.PaymentToken
import contracts.PaymentRepositoryContract
import app.cart.model.CartPromoRequest
import app.cart.network.CartNetworkData
import app.cart.network.PromoCodeNetworkData
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject
import paymentmapper.PaymentMethodMapper
import paymentusecases.PayForOrderUseCase
import product.replacement.CartRepository

/**
 * The checkout's data: the signed-in user's cart as the server has it now, the payment methods it offers for the cart
 * (one the app does not know, or SberPay without its SDK, left out) and the user's saved cards.
 */
class GetCheckoutInfoUseCase(
    private val cartApi: CartApi,
    private val avpayApi: AvpayApi,
    val paymentsRepository: PaymentRepositoryContract,
    private val paymentMethodMapper: PaymentMethodMapper,
) {
    operator fun invoke(): Single<CartNetworkData> = cartApi.getItems()

    fun paymentMethods(): Single<List<PaymentMethod>> =
        avpayApi.getPaymentMethods(null).map { list -> list.mapNotNull(paymentMethodMapper::toPaymentMethod) }

    fun savedCards(): Single<List<PaymentToken>> = paymentsRepository.getPaymentTokens()
}

/** Whether the user's bonuses can be spent on the cart now (the checkout then offers them). */
class CanApplyBonusesUseCase(private val cartApi: CartApi) {
    operator fun invoke(): Single<Boolean> = cartApi.getBonuses().map { it.getCanBeApplied() }
}

/** A promo code change of the checkout; it answers the cart with the change made. */
interface PromoCodeActionSource {
    operator fun invoke(request: CartPromoRequest): Single<CartNetworkData>
}

/** Applies the typed promo code to the cart; the server refuses an unknown one. */
class ApplyPromoCodeUseCase(private val cartApi: CartApi) : PromoCodeActionSource {
    override fun invoke(request: CartPromoRequest): Single<CartNetworkData> =
        cartApi.applyPromoCode(PromoCodeNetworkData(request.code))
}

/** Takes the promo code off the cart (the code changed to none). */
class DeletePromoCodeUseCase(private val cartApi: CartApi) : PromoCodeActionSource {
    override fun invoke(request: CartPromoRequest): Single<CartNetworkData> =
        cartApi.updatePromoCode(PromoCodeNetworkData(request.newCode.orEmpty()))
}

/**
 * Places the order: the delivery address's details and the comment go to the cart's address, the
 * payment method is chosen (none leaves it to the order status screen), then the cart becomes an order
 * and the app's cart is loaded again (empty now); it answers the order's code.
 */
class CheckoutUseCase(
    private val cartApi: CartApi,
    private val orderApi: OrderApi,
    val cartRepository: CartRepository,
    val paymentRepository: PaymentRepositoryContract,
) {
    /**
     * Pays the placed order with the method chosen at checkout (a saved card by its token); the stand-in server declines
     * unless a test approved payments.
     */
    fun payForOrder(orderCode: String, paymentCode: String, tokenId: String?, paymentType: PaymentType): Single<PaymentResult2> =
        PayForOrderUseCase(paymentRepository)(orderCode, paymentCode, tokenId, null, paymentType)

    fun placeOrder(
        addressId: String?,
        apartment: String,
        entrance: String,
        floor: String,
        intercom: String,
        isPrivateHouse: Boolean,
        comment: String,
        paymentCode: String?,
    ): Single<String> {
        val address = JSONObject()
            .put("id", addressId.orEmpty())
            .put("apartment", apartment)
            .put("entrance", entrance)
            .put("floor", floor)
            .put("intercom", intercom)
            .put("privateHouse", isPrivateHouse)
            .put("comment", comment)
        return cartApi.setCartAddress(address.toString())
            .andThen(orderApi.updatePaymentMethod(paymentCode))
            .andThen(orderApi.placeOrder())
            .map { response -> response.orderCode }
            // The app's cart is loaded again: the server has emptied it.
            .flatMap { code -> cartRepository.loadCart(false).map { code }.onErrorReturnItem(code) }
    }
}
