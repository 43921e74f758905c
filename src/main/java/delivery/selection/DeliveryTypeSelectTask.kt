/*
 * An RxJava Action that, when run, pushes one delivery type into the controller's
 * BehaviorProcessor. The two constructors take the same parameters in swapped order, and that
 * order alone picks the mode stored in type.
 */
package delivery.selection

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.processors.BehaviorProcessor
import delivery4.DeliveryType

class DeliveryTypeSelectTask : Action {

    private val deliveryType: DeliveryType
    private val controller: DeliveryTypeController
    private val type: Int

    /**
     * Controller-first argument order sets mode 0.
     */
    constructor(controller: DeliveryTypeController, deliveryType: DeliveryType) {
        this.controller = controller
        this.deliveryType = deliveryType
        type = 0
    }

    /**
     * DeliveryType-first argument order sets mode 1.
     */
    constructor(deliveryType: DeliveryType, controller: DeliveryTypeController) {
        this.controller = controller
        this.deliveryType = deliveryType
        type = 1
    }

    // Type 0 always selects the delivery type; otherwise it is selected only when it differs from the current one.
    override fun run() {
        // The unchecked cast lets onNext accept a DeliveryType; processor.value is null before any
        // emission, so mode 1 then emits whatever delivery type it holds.
        @Suppress("UNCHECKED_CAST")
        val processor = controller.deliveryTypeProcessor as BehaviorProcessor<DeliveryType>
        when (type) {
            0 -> processor.onNext(deliveryType)
            else -> if (deliveryType != processor.value) {
                processor.onNext(deliveryType)
            }
        }
    }

}
