/*
 * Runs a ComputeBigInteger task, built with the value 6, only while holding a semaphore permit.
 * This caps concurrent decodes at the semaphore's permit count. A caller either takes a free
 * permit or suspends until one is released. The permit is returned whether decoding succeeds or
 * throws.
 */
package app.imaging

import app.coroutines.ComputeBigInteger
import app.viewtarget.ViewTargetOptions
import builders.CoroutineBuilders
import cancellable.Continuations
import interruptible.HelpersDiffUtil
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import locks.Semaphore
import locks.SemaphoreImpl

class SemaphoreGuardedDecoder(
    val source: FlowRetry,
    val options: ViewTargetOptions,
    semaphore: SemaphoreImpl,
    val maxParallel: Int,
) : BaseQuestViewHolder {

    val semaphore: Semaphore = semaphore

    override suspend fun decode(): DrawableResult {
        val lock = semaphore as SemaphoreImpl

        // Take a permit; when none is free, wait in the semaphore's queue.
        var available: Int
        do {
            // getAndDecrement returns the count before decrementing. The loop repeats while that
            // count exceeds the permit total.
            available = SemaphoreImpl.permitsUpdater.getAndDecrement(lock)
        } while (available > lock.permits)

        // A prior count of 0 or less means no permit was free, so the coroutine suspends. For
        // example, with 2 permits the first two callers read 2 and 1, and a third reads 0 and
        // waits.
        if (available <= 0) {
            suspendCoroutineUninterceptedOrReturn<Unit> { caller ->
                val waiter = Continuations.reusableContinuation(caller.intercepted())
                try {
                    if (!lock.tryEnqueue(waiter)) {
                        lock.acquireWith(waiter)
                    }
                } catch (e: Throwable) {
                    // If enqueuing throws, the claimed continuation is released before the error
                    // propagates.
                    waiter.releaseClaimed()
                    throw e
                }
                waiter.result()
            }
        }

        try {
            return CoroutineBuilders.runWithContext(
                EmptyCoroutineContext,
                HelpersDiffUtil(ComputeBigInteger(this, 6), null)
            ) as DrawableResult
        } finally {
            // The release sits in finally so a failing decode still frees its permit.
            lock.release()
        }
    }
}
