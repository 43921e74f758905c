/*
 * Bridges a flow to a demand-driven subscriber: collectAndComplete runs the collection and reports
 * how it ended, k adds demand and resumes a waiting producer, and cancel stops it. Demand and the
 * producer slot are shared across threads and changed only through the companion's atomic
 * updaters.
 */
package coroutines.bridge

import ci.a_2
import ci.d0_2
import ek.d_2
import app.flow.h_2
import app.loyalty.settings.x_2
import coroutines.bridge.c_2
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

class FlowSubscription(
    @JvmField
    val source: h_2,
    @JvmField
    val subscriber: ek.c_2,
    context: CoroutineContext
) : a_2(context, false, true), d_2 {


    @Volatile
    private var requested = 0L

    @Volatile
    private var cancellationRequested = false

    suspend fun collectAndComplete() {
        try {
            source.collect(x_2(this, 1))
        } catch (e: Throwable) {
            // The error is dropped only when cancel was called, the coroutine is no longer active
            // and e is the same object y() returns; every other failure goes to the subscriber.
            if (!cancellationRequested || isActive || e !== y()) {
                try {
                    subscriber.a(e)
                } catch (e1: Throwable) {
                    e.addSuppressed(e1)
                    d0_2.a(c, e)
                }
            }
            return
        }
        try {
            subscriber.onComplete()
        } catch (e: Throwable) {
            d0_2.a(c, e)
        }
    }

    override fun cancel() {
        cancellationRequested = true
        a(null)
    }

    // Adds demand (saturating at Long.MAX_VALUE) and wakes the waiting producer once demand was exhausted.
    override fun k(n: Long) {
        if (n <= 0) return
        while (true) {
            val r = REQUESTED_UPDATER[this]
            var u = r + n
            // A sum past Long.MAX_VALUE wraps to a negative value, as MAX_VALUE - 1 plus 5 would,
            // so it is clamped to MAX_VALUE.
            if (u <= 0) u = Long.MAX_VALUE
            if (REQUESTED_UPDATER.compareAndSet(this, r, u)) {
                if (r <= 0) {
                    while (true) {
                        // Spins while the slot is empty; getAndSet clears it, so each stored
                        // continuation is resumed only once.
                        val c = PRODUCER_UPDATER.getAndSet(this, null) as Continuation<Unit>? ?: continue
                        c.resume(Unit)
                        break
                    }
                }
                return
            }
        }
    }

    @Volatile
    private var producer: Any? = c_2(c, this)


    companion object {
        @JvmField
        val REQUESTED_UPDATER = AtomicLongFieldUpdater.newUpdater(
            FlowSubscription::class.java,
            "requested"
        )

        @JvmField
        val PRODUCER_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            FlowSubscription::class.java,
            Any::class.java,
            "producer"
        )
    }
}
