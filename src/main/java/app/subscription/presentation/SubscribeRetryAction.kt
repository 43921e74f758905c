/*
 * Zero-argument callback bound to a RouletteViewModel; invoking it calls that view model's
 * subscribe(), and SubscribeConsumer.onError passes it to errorHandler as the retry action.
 */
package app.subscription.presentation

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SubscribeRetryAction(presenter: RouletteViewModel) :
    FunctionReferenceImpl(0, presenter, RouletteViewModel::class.java, "subscribe", "subscribe()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as RouletteViewModel).subscribe()
    }
}
