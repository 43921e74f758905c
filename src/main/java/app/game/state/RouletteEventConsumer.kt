/*
 * Feeds values from Rx streams and from the spin request into the roulette view model, with kind
 * choosing the handling. Kind 0 dispatches an action into the state store. Kinds 1 to 3 handle a
 * spin's subscribe, success and error, and each registers a reducer that moves the wheel to
 * spinning, to a stop on the won prize, or to a stop with no prize.
 */
package app.game.state

import analytics.ImageLoader2
import io.reactivex.rxjava3.functions.Consumer
import app.game.RouletteSpinResult
import rewards.model.RewardWrapper
import roulette.model.StopOnPrize

class RouletteEventConsumer(val viewModel: RouletteViewModel, val kind: Int) : Consumer<Any> {

    override fun accept(event: Any) {
        when (kind) {
            0 -> {
                val state = event as BaseAction
                viewModel.stateStore.dispatchState(state)
            }
            1 -> {
                event as io.reactivex.rxjava3.disposables.Disposable
                viewModel.addListener(RouletteActionLambda(viewModel, 7)::reduceState)
            }
            2 -> {
                event as RouletteSpinResult
                viewModel.removeListener { logSpinResult(event, it) }
                // The success reducer carries the server's prize id, so the wheel stops on that
                // sector.
                viewModel.addListener { RouletteViewModel.applyOverheatedState(viewModel, it, StopOnPrize(event.prizeId)) }
            }
            else -> {
                event as Throwable
                viewModel.addListener(RouletteActionLambda(viewModel, 5)::reduceState)
                // The error reducer is added before the error is shown.
                viewModel.errorHandler.showError(event, RouletteSpinReference(viewModel))
            }
        }
    }

    companion object {
        /** The spin's result with the attempts left, logged (the merged LambdaDispatcher's kind 15, moved here). */
        @JvmStatic
        fun logSpinResult(target: RouletteSpinResult, event: BaseAction) {
        // Only the game's Data state is logged, paired with the prize name; other actions are
        // skipped.
        when (event) {
          is RouletteGameData -> {
            ImageLoader2.logEvent(
              RewardWrapper(
                target.prizeName,
                event.currentAttempts
              )
            )
          }
        }
        }
    }
}
