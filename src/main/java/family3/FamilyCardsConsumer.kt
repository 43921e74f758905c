package family3

import io.reactivex.rxjava3.functions.Consumer

class FamilyCardsConsumer(private val viewModel: FamilyCardsViewModel, private val kind: Int) :
    Consumer<Any?> {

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
