/*
 * Forwards each delayed event to the wrapped queued processor. dispatch casts it to
 * EventHandlingProcessor, throwing ClassCastException if it is not one.
 */
package app.processing2

import app.events2.EventProcessor
import app.events2.EventWithDelay
import app.processor.bridge.EventHandlingProcessor
import eventqueue.QueuedEventProcessor

class ProcessorDispatcher(
    processor: QueuedEventProcessor,
) : AdditionalOptionsListUiModel {

    val processor: EventProcessor = processor

    override fun dispatch(e: EventWithDelay) {
        (processor as EventHandlingProcessor).handle(e)
    }
}
