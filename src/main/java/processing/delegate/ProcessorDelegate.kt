package processing.delegate

import events.Event
import events.EventHandler
import events.EventProcessor
import processors.Builder
import reactive.EventStream

class ProcessorDelegate(processor: Builder) : StoriesPagingEventAcceptor, EventHandler {
    val processor: EventProcessor<Any> = processor

    /**
     * The processor must also be an EventStream, otherwise this cast throws ClassCastException.
     */
    override fun handleEvent(event: Event) {
        (processor as EventStream).handleEvent(event)
    }
}
