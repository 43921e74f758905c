package app.processors

import eventprocessing.EventProcessor
import events.Event
import events.EventHandler
import events.EventSink
import streams.Processor

/**
 * Адаптер между [Processor] и [EventProcessor].
 *
 * @param processor процессор.
 */
class ProcessorEventAdapter(processor: Processor) : EventHandler {

    /** Процессор. */
    val eventProcessor: EventSink = processor

    /**
     * The Processor must also be an EventProcessor, or this throws; a null event is forwarded as
     * is.
     */
    override fun process(event: Event<*>?) {
        (eventProcessor as EventProcessor).process(event)
    }
}
