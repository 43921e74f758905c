/*
 * Forwards each sent event to the wrapped processor, which must be a DefaultEventProcessor; any
 * other processor makes send throw ClassCastException.
 */
package app.processor.wrapper

import app.event.Event
import app.event.EventHandler
import app.event.EventProcessor
import app.processing.DefaultEventProcessor
import app.processor.Processor

class ProcessorWrapper(processor: Processor) : EventAcceptor, EventHandler {

    @JvmField
    val processor: EventProcessor = processor

    override fun send(event: Event) {
        (processor as DefaultEventProcessor).process(event)
    }
}
