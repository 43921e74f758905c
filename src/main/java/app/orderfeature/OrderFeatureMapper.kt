package app.orderfeature

import io.reactivex.rxjava3.core.Flowable
import app.order.feature.OrderFeature
import app.cart.GarreVikRepository

class OrderFeatureMapper(val orderFeatureRepository: GarreVikRepository) {
    /**
     * Builds a new Flowable on each call, so nothing is cached between calls.
     */
    fun getGarreVik(): Flowable<List<OrderFeature>> {
        // The cart's options, from the cart's stream
        return orderFeatureRepository.observeGarreVik()
    }

    /** The cart's options as they change (as the checkout observes them). */
    operator fun invoke(): Flowable<List<OrderFeature>> = getGarreVik()
}
