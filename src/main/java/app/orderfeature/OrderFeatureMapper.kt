package app.orderfeature

import app.cart.GarreVikRepository
import app.common.MappingFunction
import rx.operators.e0_2

class OrderFeatureMapper(val orderFeatureRepository: GarreVikRepository) {
    /**
     * Builds a new e0_2 on each call, so nothing is cached between calls.
     */
    fun getGarreVik(): e0_2 {
        // map operator (kind 1) over the store's stream
        return e0_2(orderFeatureRepository.cartStore.observe(), MappingFunction.CART_MESSAGE, 1)
    }
}
