package family3

import eh.e_2

class FamilyCardsConsumer(private val viewModel: FamilyCardsViewModel, private val kind: Int) :
    e_2<Any?> {

    /**
     * kind 0 records a removed id, 1 pushes a member list, and any other kind refreshes. A wrong
     * input type throws ClassCastException.
     */
    override fun accept(o: Any?) {
        when (kind) {
            0 -> this.viewModel.removedCardIds.X((o as RemoveCardEvent).cardId)
            1 -> this.viewModel.familyCardMemorySource.membersBehavior.c(o as List<*>)

            else -> this.viewModel.refresh()
        }
    }
}
