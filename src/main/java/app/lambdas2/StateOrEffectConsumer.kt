package app.lambdas2

import io.reactivex.rxjava3.functions.Consumer

// kind 0 renders a new state, any other kind would handle an entered-code event
internal class StateOrEffectConsumer(val viewModel: TransferViewModel, val kind: Int) : Consumer<Any> {
    override fun accept(event: Any) {
        when (kind) {
            // Any other event type throws ClassCastException, which RxJava routes to the
            // subscription's error callback.
            0 -> viewModel.renderState(event as TransferState)
            // The entered code's events (the SMS confirmation) have no source in the build.
            else -> Unit
        }
    }
}
