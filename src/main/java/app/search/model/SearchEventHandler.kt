/*
 * Forwards search traffic to a single event processor: generic events through its submit call and
 * search events through its process call.
 */
package app.search.model

import app.reactive.core.Event
import app.reactive.processor.EventProcessor

class SearchEventHandler(
    private val processor: EventProcessor
) : SearchEventSubmitter, SearchDispatcher {
    override fun submitEvent(event: Event) {
        processor.submit(event)
    }

    fun dispatch(query: SearchEvent) {
        processor.process(query)
    }
}
