package processing

import io.reactivex.rxjava3.core.Flowable
import events.Event
import events.EventHandler
import events.EventProcessor

internal class ProcessorDelegate(private val processor: EventProcessor) : AddressMapEventAcceptor, EventHandler {

    /**
     * Unchecked cast: fails at runtime if processor is not a Flowable.
     */
    override fun process(event: Event) {
        (processor as Flowable<Event>).b(event)
    }

}
