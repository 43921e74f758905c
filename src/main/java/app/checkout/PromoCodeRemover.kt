package app.checkout

import io.reactivex.rxjava3.core.Single
import app.cart.network.PromoCodeNetworkData
import app.cart3.PromoCode
import app.checkout.dispatch.CaseDispatcher
import checkout.data.CheckoutDataSources
import checkout.data.MappingFunction
import product.replacement.CartRepository

internal class PromoCodeRemover(
    private val checkoutRepository: CheckoutDataSources,
    private val cartRepository: CartRepository,
) : PromoCodeUseCase {

    /**
     * This mirrors PromoCodeApplier but calls removePromoCode, using MappingFunction case 1 and
     * CaseDispatcher case 25.
     */
    override fun execute(promoCode: PromoCode): Single<*> {
        val request = PromoCodeNetworkData(promoCode.code)
        val response = checkoutRepository.remoteDataSource.api.removePromoCode(request)
        val mapped = response.map(MappingFunction(checkoutRepository, 1))
        return mapped.flatMap(CaseDispatcher(this, 25))
    }

}
