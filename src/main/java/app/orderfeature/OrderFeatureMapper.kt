package app.orderfeature

import io.reactivex.rxjava3.core.Flowable
import app.cart.GarreVikRepository
import app.common.MappingFunction

class OrderFeatureMapper(val orderFeatureRepository: GarreVikRepository) {
    /**
     * Builds a new Flowable on each call, so nothing is cached between calls.
     */
    fun getGarreVik(): Flowable<*> {
        // map operator (kind 1) over the store's stream
        return orderFeatureRepository.cartStore.observe().map(MappingFunction.CART_MESSAGE)
    }
}
