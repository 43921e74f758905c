package app.lambdas2

import app.entercode.CounterSource
import io.reactivex.rxjava3.functions.Consumer

// kind 0 renders a new state, any other kind handles an entered-code event
internal class StateOrEffectConsumer(val viewModel: TransferViewModel, val kind: Int) : Consumer<Any> {
    override fun accept(event: Any) {
        when (kind) {
            // Any other event type throws ClassCastException, which RxJava routes to the
            // subscription's error callback.
            0 -> viewModel.renderState(event as TransferState)
            else -> if (event is CounterSource) viewModel.codeAccepted()
        }
    }
}
