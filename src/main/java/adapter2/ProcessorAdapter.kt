/*
 * Lets an EventProcessor stand in where an EventHandler is expected, passing each event straight
 * on.
 */
package adapter2

import event.Event
import event.EventHandler
import event.EventProcessor

class ProcessorAdapter(private val processor: EventProcessor) : EventHandler {
  override fun process(event: Event) {
    processor.process(event)
  }
}
