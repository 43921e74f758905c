/*
 * Applies a promo code by sending its code text to the remote checkout API. The response then goes
 * through MappingFunction kind 0 and CaseDispatcher kind 24.
 */
package app.checkout

import app.cart.network.PromoCodeNetworkData
import app.cart3.PromoCode
import app.checkout.dispatch.CaseDispatcher
import checkout.data.CheckoutDataSources
import checkout.data.MappingFunction
import concurrent.zip.g_2
import product.replacement.CartRepository

internal class PromoCodeApplier(
    private val checkoutRepository: CheckoutDataSources,
    private val cartRepository: CartRepository,
) : PromoCodeUseCase {

    override fun execute(promoCode: PromoCode): g_2<*> {
        val request = PromoCodeNetworkData(promoCode.code)
        val response = checkoutRepository.remoteDataSource.api.applyPromoCode(request)
        val mapped = g_2(response, MappingFunction(checkoutRepository, 0), 1)
        // The dispatcher receives this applier; PromoCodeRemover builds the same chain with kinds
        // 1 and 25.
        return g_2(mapped, CaseDispatcher(this, 24), 0)
    }

}
