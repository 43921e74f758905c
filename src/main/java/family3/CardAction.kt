/*
 * Pushes an undo event for its card into the view model's card actions when kind is 0, and a
 * removal event for any other kind.
 */
package family3

import io.reactivex.rxjava3.functions.Action

class CardAction(private val viewModel: FamilyCardsViewModel, private val cardId: String, private val kind: Int) :
    Action {

    override fun run() {
        when (this.kind) {
            0 -> this.viewModel.cardActions.onNext(UndoCardEvent(cardId = this.cardId))
            else -> this.viewModel.cardActions.onNext(RemoveCardEvent(cardId = this.cardId))
        }
    }
}
