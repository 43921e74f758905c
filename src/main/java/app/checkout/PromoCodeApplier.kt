package app.checkout

import io.reactivex.rxjava3.core.Single
import app.cart.network.PromoCodeNetworkData
import app.cart3.PromoCode
import app.checkout.dispatch.CaseDispatcher
import checkout.data.CheckoutDataSources
import checkout.data.MappingFunction
import product.replacement.CartRepository

internal class PromoCodeApplier(
    private val checkoutRepository: CheckoutDataSources,
    private val cartRepository: CartRepository,
) : PromoCodeUseCase {

    /**
     * The API response passes through MappingFunction case 0, then CaseDispatcher case 24.
     * PromoCodeRemover uses cases 1 and 25.
     */
    override fun execute(promoCode: PromoCode): Single<*> {
        val request = PromoCodeNetworkData(promoCode.code)
        val response = checkoutRepository.remoteDataSource.api.applyPromoCode(request)
        val mapped = response.map(MappingFunction(checkoutRepository, 0))
        return mapped.flatMap(CaseDispatcher(this, 24))
    }

}
