package eventsink

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.BackpressureStrategy
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import rouletteevents.ProcessorEvent

/** The roulette screens' shared events: the game screen's view model passes them on ([relay]), the host's reads them. */
class ProcessorEventSink(
    val relay: PublishRelay<ProcessorEvent>
) : Publisher<ProcessorEvent> {

    fun handle(event: ProcessorEvent) = relay.accept(event)

    override fun subscribe(subscriber: Subscriber<in ProcessorEvent>) =
        relay.toFlowable(BackpressureStrategy.BUFFER).subscribe(subscriber)
}
