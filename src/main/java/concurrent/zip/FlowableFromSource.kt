package concurrent.zip

import io.reactivex.rxjava3.core.Flowable
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

/** A Flowable that hands each subscriber on to its [source]. */
class FlowableFromSource<T : Any>(private val source: Publisher<T>) : Flowable<T>() {
    override fun subscribeActual(subscriber: Subscriber<in T>) {
        source.subscribe(subscriber)
    }
}
