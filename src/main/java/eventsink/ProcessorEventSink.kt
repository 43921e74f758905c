package eventsink

import io.reactivex.rxjava3.core.Flowable as e_2
import events.Event
import events.EventHandler
import events.EventProcessor
import processing.Builder

class ProcessorEventSink(
    processor: Builder
) : EventHandler {
    /**
     * Throws ClassCastException unless the processor passed in is also an e_2.
     */
    override fun handle(event: Event) = (processor as e_2).b(event)

    private val processor: EventProcessor

    init {
        this.processor = processor
    }
}
