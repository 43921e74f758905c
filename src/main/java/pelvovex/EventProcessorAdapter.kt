package pelvovex

import eventbinding.EventDispatcher
import eventprocessing.Builder
import events.Event
import events.EventProcessor
import processors.AbstractEventProcessor

class EventProcessorAdapter(processor: Builder) : EventDispatcher {
    @JvmField
    val processor: EventProcessor

    init {
        this.processor = processor;
    }

    /**
     * Throws ClassCastException when the processor is not an AbstractEventProcessor.
     */
    override fun dispatch(event: Event) {
        (this.processor as AbstractEventProcessor)
            .process(event);
    }
}
