package app.dispatch4

import app.auth5.DispatchingConsumer
import app.common.ResultDispatcher
import app.screen.MessageScreenArguments
import ru.av.vkusomania.R
import app.actions.ActionRunnable
import schedulers.toFetchResult
import app.store3.StateParcelable

// Runs one of the card pick actions on the current state; [index] selects the action.
class CardActionLambda(val owner: MainCardViewModel, val index: Int) : (StateParcelable) -> Unit {

    /**
     * Every branch acts only when the state is a FarmerInfoUiModel, and any other state is
     * ignored.
     */
    fun handleAction(state: StateParcelable) {
        when(index) {
            0 -> {
                if (state is FarmerInfoUiModel) {
                    with(state) {
                        // Submits the selected card number with the transfer flag and registers
                        // the resulting action with the owner.
                        owner.addAction(
                            owner.selectMainCardUseCase.invoke(
                                modelWrapper.selectedCard.number, modelWrapper.transferBonuses
                            )
                                .toFetchResult()
                                .j(ResultDispatcher(owner, 13))
                                .n(ActionRunnable(owner, 24), DispatchingConsumer(5, owner, this@with))
                        )
                    }
                }
            }
            1 -> {
                // Keeps the rest of the model and swaps only the selection: index 1 picks the
                // family card, index 2 the primary card.
                if (state is FarmerInfoUiModel) owner.sendState(FarmerInfoUiModel(state.modelWrapper.copy(selectedCard = state.modelWrapper.familyCard)))
            }
            2 -> {
                if (state is FarmerInfoUiModel) owner.sendState(FarmerInfoUiModel(state.modelWrapper.copy(selectedCard = state.modelWrapper.primaryCard)))
            }
            else -> {
                if (state is FarmerInfoUiModel) {
                    // The warning text depends on the current selection: the self-pick warning
                    // when the primary card is selected, the family-pick warning otherwise.
                    owner.effectChannel.register(AdditionalOptionsListUiModel(state.modelWrapper.let { showMessageData -> MessageScreenArguments(description = if (showMessageData.selectedCard == showMessageData.primaryCard) R.string.main_card_pick_self_pick_alert_warning else R.string.main_card_pick_family_pick_alert_warning,
                        positiveTitle = R.string.choose, negativeTitle = R.string.cancel) }))
                }
            }
        }
    }

    override fun invoke(state: StateParcelable) {
        handleAction(state)
    }
}
