/*
 * Removes a promo code through the remote checkout API's removePromoCode call, with the same chain
 * as PromoCodeApplier but MappingFunction kind 1 and CaseDispatcher kind 25.
 */
package app.checkout

import app.cart.network.PromoCodeNetworkData
import app.cart3.PromoCode
import app.checkout.dispatch.CaseDispatcher
import checkout.data.CheckoutDataSources
import checkout.data.MappingFunction
import concurrent.zip.g_2
import product.replacement.CartRepository

internal class PromoCodeRemover(
    private val checkoutRepository: CheckoutDataSources,
    private val cartRepository: CartRepository,
) : PromoCodeUseCase {

    override fun execute(promoCode: PromoCode): g_2<*> {
        val request = PromoCodeNetworkData(promoCode.code)
        val response = checkoutRepository.remoteDataSource.api.removePromoCode(request)
        val mapped = g_2(response, MappingFunction(checkoutRepository, 1), 1)
        // Only the API call and the two kind numbers differ from the applier; the request carries
        // just the code text.
        return g_2(mapped, CaseDispatcher(this, 25), 0)
    }

}
