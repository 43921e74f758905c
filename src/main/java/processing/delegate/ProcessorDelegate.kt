package processing.delegate

import io.reactivex.rxjava3.processors.FlowableProcessor
import io.reactivex.rxjava3.processors.PublishProcessor

/** The stories screen's paging bus: the slides pages send the next and previous story into it, the pager follows. */
class ProcessorDelegate(processor: FlowableProcessor<StoriesPagingEvent> = PublishProcessor.create()) : StoriesPagingEventAcceptor {
    val processor: FlowableProcessor<StoriesPagingEvent> = processor

    /** The same bus, as the slides pages name it. */
    val events: FlowableProcessor<StoriesPagingEvent> get() = processor
}
