/*
 * Forwards each event to the wrapped processor, casting it to e_2, which throws otherwise.
 */
package processing

import bh.e_2
import events.Event
import events.EventHandler
import events.EventProcessor

internal class ProcessorDelegate(private val processor: EventProcessor) : AddressMapEventAcceptor, EventHandler {

    override fun process(event: Event) {
        (processor as e_2<Event>).b(event)
    }

}
