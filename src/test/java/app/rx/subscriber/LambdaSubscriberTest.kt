/*
 * Subscribes a LambdaSubscriber, built from onNext, onError and onComplete callbacks, to RxJava
 * Flowable sources. The first test checks that it takes all three items of a range, completes and
 * ends disposed; the second, that an exception thrown from onNext reaches onError and leaves the
 * source with no subscriber.
 */
package app.rx.subscriber

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LambdaSubscriberTest {

    @Test
    fun requestsEveryItemThenCompletes() {
        val received = mutableListOf<Any>()
        var completed = false
        val subscriber = LambdaSubscriber(Consumer<Any> { received.add(it) }, Consumer<Throwable> { throw it }, Action { completed = true })
        // Flowable.range emits synchronously inside subscribe, so the assertions below need no
        // waiting.
        Flowable.range(1, 3).subscribe(subscriber)
        assertEquals(listOf<Any>(1, 2, 3), received)
        assertTrue(completed)
        // Completion leaves the subscriber disposed.
        assertTrue(subscriber.isDisposed)
    }

    @Test
    fun aFailingOnNextCancelsTheSourceAndReportsTheError() {
        // A PublishProcessor lets the test push one item and then ask whether anything is still
        // subscribed.
        val source = PublishProcessor.create<Int>()
        val errors = mutableListOf<Throwable>()
        val failure = IllegalStateException("bad item")
        val subscriber = LambdaSubscriber(Consumer<Any> { throw failure }, Consumer<Throwable> { errors.add(it) }, Action { })
        source.subscribe(subscriber)
        source.onNext(1)
        assertEquals(listOf<Throwable>(failure), errors)
        // No subscribers left means the subscriber cancelled the source after its onNext threw.
        assertFalse(source.hasSubscribers())
    }
}
