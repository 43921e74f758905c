package rxsubscribers

import io.reactivex.rxjava3.core.Completable
import subscriptions.SubscriptionHandle

/** Nothing to do when the work completes. */
val emptyOnComplete: () -> Unit = {}

/** Runs the work, reporting an error to [onError] and the end to [onComplete]. */
fun Completable.subscribeWithHandlers(onError: (Throwable) -> Unit, onComplete: () -> Unit): SubscriptionHandle =
    SubscriptionHandle(subscribe(onComplete, onError))
