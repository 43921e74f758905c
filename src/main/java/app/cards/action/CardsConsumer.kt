/*
 * Routes values from the view model's streams by the integer type fixed at construction. Type 0
 * reloads, types 1 and 3 wrap the value in a reducer for updateState, and type 4 stores a new
 * cards UI model with a selected-card index. Types 2, 5 and any other type cast the value to a
 * Throwable. onError splits failures three ways, so the type decides both how a value is cast and
 * how a failure is reported. A value of the wrong class for its type fails at the cast.
 */
package app.cards.action

import app.bonuses.AddCardItem
import app.bonuses.CardItem
import app.bonuses.CardsFragmentUiModel
import app.bonuses.LoyaltyCardItem
import app.cards.state.CardsStateReducers
import app.data.DataUpdate
import app.error3.LogLevel
import app.error3.Logger2
import app.list.ListReducer
import app.loyaltycard.AeroflotCard
import app.retry.RetryAction
import app.update.UpdateReducer

/** Stream consumers of [CardsViewModel], selected by [type]. */
class CardsConsumer(val viewModel: CardsViewModel, val type: Int) : eh.e_2<Any> {

    /**
     * Types 2 and 5 turn a failure into a state change plus a log entry. Every other type hands it
     * to the view model's error handler with a retry action built from the view model and 11.
     */
    fun onError(e: Throwable) {
        when (type) {
            2 -> {
                Logger2.log(LogLevel.DEBUG, e,
                        "Unable to gain enough information to show loyalty card on cards screen")
                viewModel.updateState(CardsStateReducers.loyaltyCardUnavailable)
            }
            5 -> {
                viewModel.updateState(CardsStateReducers.loadingFailed)
                Logger2.error(e)
            }
            else -> viewModel.errorHandler.handle(e, RetryAction(viewModel, 11))
        }
    }

    override fun accept(o: Any) {
        when (type) {
            0 -> viewModel.reload()
            1 -> viewModel.updateState(UpdateReducer(o as DataUpdate, 11))
            2 -> onError(o as Throwable)
            3 -> viewModel.updateState(ListReducer(17, viewModel, o as List<*>))
            4 -> {
                // The index stays -1 on every path except the switch to an Aeroflot card. For
                // example, with cards [AddCardItem, Vkusomania, Aeroflot] and AddCardItem current,
                // the index becomes 2.
                val uiModel = o as CardsFragmentUiModel
                val selectedCard = viewModel.selectedCard
                val index: Int
                if (!selectedCard.Z()) {
                    // This needs a non-empty card list, since first() throws on an empty one.
                    selectedCard.c(uiModel.cards.first())
                    index = -1
                } else {
                    val current = selectedCard.Y() as CardItem?
                    // With the add-card item selected, switch to the Aeroflot card if there is one
                    if (current != null && current == AddCardItem) {
                        val aeroflotItem = uiModel.cards.firstOrNull {
                            it is LoyaltyCardItem && it.card is AeroflotCard
                        }
                        if (aeroflotItem != null) {
                            selectedCard.c(aeroflotItem)
                            index = uiModel.cards.indexOf(aeroflotItem)
                        } else {
                            index = -1
                        }
                    } else {
                        index = -1
                    }
                }
                // The copy replaces only selectedCardIndex, and the result goes straight to
                // stateHolder rather than through updateState.
                viewModel.stateHolder.update(Data(uiModel.copy(selectedCardIndex = index)))
            }
            5 -> onError(o as Throwable)
            else -> onError(o as Throwable)
        }
    }
}
