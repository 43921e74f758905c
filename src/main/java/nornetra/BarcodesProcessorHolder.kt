/*
 * Wraps a BehaviorProcessor of any element type so it can be passed around.
 */
package nornetra

import io.reactivex.rxjava3.processors.BehaviorProcessor

class BarcodesProcessorHolder(dynamicBarcodeProcessor: BehaviorProcessor<*>) {
    val barcodesProcessor: BehaviorProcessor<*> = dynamicBarcodeProcessor
}
