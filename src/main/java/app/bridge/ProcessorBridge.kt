package app.bridge

import events.BaseProcessor
import events.Event
import events.EventHandler
import processing.EventProcessor
import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor

/**
 * The processor passed in must also be an EventProcessor, or dispatch throws.
 */
class ProcessorBridge(
    processor: Processor
) : EventHandler {
    val processor: BaseProcessor = processor

    override fun dispatch(event: Event) {
        return (processor as EventProcessor).dispatch(event)
    }
}
