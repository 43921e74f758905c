/*
 * A single Consumer type serves the roulette view model's callbacks, and the action code fixed at
 * construction picks its reaction. Code 0 stores loaded attempts as state, 1 reports a details
 * error, 2 switches the buy button to loading, 3 reports a purchase success, and any other code
 * reports a purchase error.
 */
package app.roulette5

import app.telbelix.BuyButtonState
import app.telbelix.BoughtAttemptsUiModel
import io.reactivex.rxjava3.functions.Consumer
import rouletteevents.ProcessorEvent

/**
 * Shared callback of [RouletteViewModel]; [action] selects which reaction runs.
 */
class RewindConsumer(
    val viewModel: RouletteViewModel,
    val action: Int
) : Consumer<Any> {

    /**
     * Code 1 maps to DETAILS_ERROR, and every other code, including 4, maps to BUY_ATTEMPTS_ERROR.
     */
    fun handleError(e: Throwable) {
        when (action) {
            1 -> viewModel.rouletteEventAcceptor.relay.accept(ProcessorEvent.DETAILS_ERROR)
            else -> viewModel.rouletteEventAcceptor.relay.accept(ProcessorEvent.BUY_ATTEMPTS_ERROR)
        }
    }

    override fun accept(it: Any) {
        when (action) {
            // The cast assumes code 0 is only used on a stream of BoughtAttemptsUiModel.
            0 -> viewModel.store.dispatchState(RouletteState(it as BoughtAttemptsUiModel))
            1 -> handleError(it as Throwable)
            // The buy button of the offer on screen shows its progress.
            2 -> viewModel.addListener { state ->
                if (state !is RouletteState) state
                else with(state.uiModel) { RouletteState(BoughtAttemptsUiModel(points, imageUrl, description, isBonusEnough, BuyButtonState.LOADING)) }
            }
            3 -> viewModel.rouletteEventAcceptor.relay.accept(ProcessorEvent.BUY_ATTEMPTS_SUCCESS)
            else -> handleError(it as Throwable)
        }
    }
}
