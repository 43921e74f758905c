/*
 * Acts on a value by kind: 0 publishes a removal's card id, 1 publishes a member list, and any
 * other kind refreshes.
 */
package family3

import eh.e_2
import family2.FamilyMember

class FamilyCardsConsumer(private val viewModel: FamilyCardsViewModel, private val kind: Int) :
    e_2<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> this.viewModel.removedCardIds.onNext((o as RemoveCardEvent).cardId)
            1 -> this.viewModel.membersBehavior.onNext(o as List<FamilyMember>)

            else -> this.viewModel.refresh()
        }
    }
}
