package app.orderfeature

import io.reactivex.rxjava3.core.Flowable
import app.order.feature.OrderFeature
import app.cart.OrderFeaturesRepository

class OrderFeatureMapper(val orderFeatureRepository: OrderFeaturesRepository) {
    /**
     * Builds a new Flowable on each call, so nothing is cached between calls.
     */
    fun getOrderFeatures(): Flowable<List<OrderFeature>> {
        // The cart's options, from the cart's stream
        return orderFeatureRepository.observeOrderFeatures()
    }

    /** The cart's options as they change (as the checkout observes them). */
    operator fun invoke(): Flowable<List<OrderFeature>> = getOrderFeatures()
}
