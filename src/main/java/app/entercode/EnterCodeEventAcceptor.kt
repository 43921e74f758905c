package app.entercode

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.BackpressureStrategy
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

/**
 * Carries the code step's events to the screen that opened it (one for the app graph): the step accepts them, the
 * opener reads them as a publisher.
 */
class EnterCodeEventAcceptor : Publisher<CounterSource> {
    private val events = PublishRelay.create<CounterSource>()

    fun accept(event: CounterSource) = events.accept(event)

    override fun subscribe(subscriber: Subscriber<in CounterSource>) =
        events.toFlowable(BackpressureStrategy.BUFFER).subscribe(subscriber)
}
