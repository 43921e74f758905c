package app.dispatch4

import app.navigation2.AppRouter
import app.screen.MessageScreenArguments
import helpers.NavigationHelper
import ru.av.vkusomania.R

// Runs one of the card pick actions on the current state; [index] selects the action.
class CardActionLambda(val owner: MainCardViewModel, val index: Int) : (NavigationButtonToDuplicateProductUiModel) -> Unit {

    /**
     * Every branch acts only when the state is a ShowModelAction, and any other state is
     * ignored.
     */
    fun handleAction(state: NavigationButtonToDuplicateProductUiModel) {
        when(index) {
            0 -> {
                if (state is ShowModelAction) {
                    with(state) {
                        // Submits the selected card number with the transfer flag (only when the family
                        // card is picked) and closes the screen once the server has it; an error
                        // is shown and the choice stays on screen.
                        owner.addAction(
                            NavigationHelper.applySchedulers(owner.selectMainCardUseCase.invoke(
                                model.selectedCard.getCardNumber(), model.transferBonuses && model.selectedCard == model.familyCard
                            ))
                                .doOnSubscribe { owner.sendState(InitialMainCardState) }
                                .subscribe(
                                    { (owner.navController as AppRouter).navigateBack(true) },
                                    { error -> owner.sendState(this@with); owner.errorHandler.showError(error, null) },
                                )
                        )
                    }
                }
            }
            1 -> {
                // Keeps the rest of the model and swaps only the selection: index 1 picks the
                // family card, index 2 the primary card.
                if (state is ShowModelAction) owner.sendState(ShowModelAction(state.model.copy(selectedCard = state.model.familyCard)))
            }
            2 -> {
                if (state is ShowModelAction) owner.sendState(ShowModelAction(state.model.copy(selectedCard = state.model.primaryCard)))
            }
            else -> {
                if (state is ShowModelAction) {
                    // The warning text depends on the current selection: the self-pick warning
                    // when the primary card is selected, the family-pick warning otherwise.
                    owner.effectChannel.register(ShowMessageAction(state.model.let { showMessageData -> MessageScreenArguments(descriptionResId = if (showMessageData.selectedCard == showMessageData.primaryCard) R.string.main_card_pick_self_pick_alert_warning else R.string.main_card_pick_family_pick_alert_warning,
                        positiveResId = R.string.choose, negativeResId = R.string.cancel) }))
                }
            }
        }
    }

    override fun invoke(state: NavigationButtonToDuplicateProductUiModel) {
        handleAction(state)
    }
}
