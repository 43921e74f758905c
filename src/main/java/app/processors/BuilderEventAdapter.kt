/*
 * Forwards received events to the wrapped Builder through its EventProcessor side.
 */
package app.processors

import eventprocessing.EventProcessor
import events.Event
import events.EventHandler
import events.EventSink
import streams.Builder

/**
 * Обертка над процессором, передающая события в [EventProcessor].
 */
class BuilderEventAdapter(processor: Builder<*>) : EventHandler {
    /**
     * Requires the builder to implement EventProcessor, or the cast throws ClassCastException.
     */
    override fun process(event: Event<*>?) {
        (eventProcessor as EventProcessor).process(event)
    }

    val eventProcessor: EventSink = processor
}
