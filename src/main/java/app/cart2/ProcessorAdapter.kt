/*
 * Lets a Builder serve as an EventHandler by passing every handled event to its process method.
 */
package app.cart2

import events.Event
import events.EventHandler
import events.EventProcessor
import processing.Builder

class ProcessorAdapter(
    processor: Builder
) : EventHandler {

    val processor: EventProcessor = processor

    override fun handle(event: Event) {
        processor.process(event)
    }

}
