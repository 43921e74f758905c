/*
 * Sits between an upstream subscription and a downstream subscriber, forwarding signals and
 * requests, with the integer type picking one of three behaviours. Type 0 tests an error with an
 * ErrorPredicate and turns it into completion when the predicate accepts it. Type 1 releases a
 * Permission after any terminal signal or cancel. Any other type guards against cancellation with
 * a CANCELLED sentinel, running a cancel callback once and dropping later completion. onSubscribe
 * must come before request or cancel, since types 0 and 1 dereference upstream unconditionally.
 */
package rx.operators

import app.paging.CancelFunction
import app.paging.LoadingState
import errors.ViewUtils2
import flows.StreamSubscriber
import functions.ErrorPredicate
import io.reactivex.rxjava3.exceptions.CompositeException
import kotlin.jvm.functions.Function0
import plugins.NavigationHelper
import streams.ClickEvent
import streams.Event
import subscriptions.SubscriptionStates

internal class OperatorSubscriber : StreamSubscriber, ClickEvent {
    private var upstream: ClickEvent? = null

    private val downstream: Event

    private val action: Any

    private val type: Int

    /**
     * Builds the cancellation-guarded variant, with the cancel function as its action.
     */
    internal constructor(downstream: Event, onCancel: CancelFunction) : this(downstream, onCancel, 2)

    internal constructor(downstream: Event, action: Any, type: Int) {
        this.downstream = downstream
        this.action = action
        this.type = type
    }

    override fun onNext(t: Any?) {
        when (type) {
            0 -> downstream.onNext(t)
            1 -> downstream.onNext(t)
            else -> downstream.onNext(t as LoadingState)
        }
    }

    override fun request(n: Long) {
        when (type) {
            0 -> upstream!!.request(n)
            1 -> upstream!!.request(n)
            else -> upstream?.request(n)
        }
    }

    override fun cancel() {
        when (type) {
            0 -> upstream!!.cancel()
            1 -> {
                upstream!!.cancel()
                (action as Permission).release()
            }
            else -> if (upstream != SubscriptionStates.CANCELLED) {
                val s = upstream
                upstream = SubscriptionStates.CANCELLED
                (action as Function0<*>).invoke()

                s?.cancel()
            }
        }
    }

    override fun onSubscribe(d: ClickEvent) {
        when (type) {
            0 -> if (SubscriptionStates.validate(upstream, d)) {
                upstream = d
                downstream.onSubscribe(this)
            }
            1 -> if (SubscriptionStates.validate(upstream, d)) {
                upstream = d
                downstream.onSubscribe(this)
            }
            else -> if (SubscriptionStates.validate(upstream, d)) {
                upstream = d
                downstream.onSubscribe(this)
            }
        }
    }

    override fun onError(t: Throwable) {
        when (type) {
            0 -> {
                val b: Boolean
                try {
                    b = (action as ErrorPredicate).test(t)
                } catch (ex: Throwable) {
                    ViewUtils2.rethrowIfFatal(ex)
                    downstream.onError(CompositeException(t, ex))
                    return
                }

                if (b) {
                    downstream.onComplete()
                } else {
                    downstream.onError(t)
                }
            }
            1 -> {
                downstream.onError(t)
                (action as Permission).release()
            }
            else -> if (upstream != SubscriptionStates.CANCELLED) {
                downstream.onError(t)
            } else {
                NavigationHelper.reportError(t)
            }
        }
    }

    override fun onComplete() {
        when (type) {
            0 -> downstream.onComplete()
            1 -> {
                downstream.onComplete()
                (action as Permission).release()
            }
            else -> if (upstream != SubscriptionStates.CANCELLED) {
                downstream.onComplete()
            }
        }
    }
}
