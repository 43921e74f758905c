/*
 * Forwards each received value to a processor, and the kind decides how: kind 0 passes it on as a
 * feature list, kind 1 as a Timer2, and any other kind as an error.
 */
package app.dispatch3

import app.order.feature.OrderFeature
import app.rx.functions.Consumer
import app.rx.processors.Processor
import ui.model2.Timer2

class BufferChangesConsumer: Consumer<Any> {
    // 0 and 1 forward values to the processor, any other value forwards an error
    private var kind: Int
    var processor: Processor

    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                val features = t as List<OrderFeature>
                processor.onNext(features)
            }
            1 -> {
                val value = t as Timer2
                processor.onNext(value)
            }
            else -> {
                // Any kind other than 0 or 1 expects a Throwable, and any other type fails the
                // cast with a ClassCastException.
                processor.onError(t as Throwable)
            }
        }
    }

    constructor(processor: Processor, kind: Int) {
        this.kind = kind
        this.processor = processor
    }
}
