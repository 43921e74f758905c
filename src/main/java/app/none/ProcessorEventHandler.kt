package app.none

import dispatch.EventDispatcher
import events.Event
import events.EventHandler
import events.EventProcessor
import processing.AppEventProcessor

/**
 * processor is kept typed as EventProcessor. handle casts it to EventDispatcher, so the
 * AppEventProcessor passed in must be both.
 */
class ProcessorEventHandler(processor: AppEventProcessor) : EventHandler {

    val processor: EventProcessor = processor

    fun dispatchEvent(event: CallStoreWorkerEvent) {
        processor.process(event)
    }

    override fun handle(event: Event) {
        (processor as EventDispatcher).dispatch(event)
    }
}
