package nornetra

import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor

/**
 * Holds the given processor and exposes it unchanged as barcodesProcessor.
 */
class BarcodesProcessorHolder(dynamicBarcodeProcessor: Processor<*>) {
    val barcodesProcessor: Processor<*> = dynamicBarcodeProcessor
}
