package app.game.state

import app.events8.DispatchLambda
import io.reactivex.rxjava3.functions.Consumer
import app.ui.events.LambdaDispatcher
import game.RouletteSpinResult

/**
 * Kind 0 pushes a state into the store, 1 marks the spin as started, 2 delivers the result, and
 * any other kind handles an error.
 */
class RouletteEventConsumer(val viewModel: RouletteViewModel, val kind: Int) : Consumer<Any> {

    override fun accept(event: Any) {
        when (kind) {
            0 -> {
                val state = event as BaseAction
                viewModel.stateStore.accept(state)
            }
            1 -> {
                event as ch.b_2
                viewModel.addListener(RouletteActionLambda(viewModel, 7))
            }
            2 -> {
                event as RouletteSpinResult
                // The pending listener is replaced by one that dispatches this result.
                viewModel.removeListener(LambdaDispatcher(event, 15))
                viewModel.addListener(DispatchLambda(24, viewModel, event))
            }
            else -> {
                event as Throwable
                // On failure the wheel is first reduced to StopOnPrize(null), then the error goes
                // to the handler.
                viewModel.addListener(RouletteActionLambda(viewModel, 5))
                viewModel.errorHandler.handle(event, RouletteSpinReference(viewModel))
            }
        }
    }
}
