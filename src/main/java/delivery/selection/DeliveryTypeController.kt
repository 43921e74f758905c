/*
 * Shares one star-typed BehaviorProcessor that selection tasks cast and push delivery types into.
 */
package delivery.selection

import io.reactivex.rxjava3.processors.BehaviorProcessor

class DeliveryTypeController(
    val deliveryTypeProcessor: BehaviorProcessor<*>,
)
