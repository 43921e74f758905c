package pelvovex

import com.jakewharton.rxrelay3.Relay

class EventProcessorAdapter(processor: Relay<Any>) {
    @JvmField
    val processor: Relay<Any>

    init {
        this.processor = processor;
    }

    /**
     * Hands the event to the processor's subscribers.
     */
    fun dispatch(event: Any) {
        this.processor
            .accept(event);
    }
}
