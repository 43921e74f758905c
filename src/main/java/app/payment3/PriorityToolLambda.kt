/*
 * Picks the card to use, preferring the one already stored, and saves the result through
 * selectCard; a stored card is saved again too.
 */
package app.payment3

class PriorityToolLambda(val owner: BnplViewModel) {
    /**
     * Returns null and saves nothing when no card is stored and the tool list is null or empty.
     */
    suspend fun invokeSuspend() =
    with((owner.storage as SelectedCardStorage).income.tool) {
            if (this == null) {
                // Fall back to the priority card, then to the first card.
                owner.cardListState.value?.paymentToolInfo?.toolList?.firstOrNull { it.priorityCard }
                    ?: owner.cardListState.value?.paymentToolInfo?.toolList?.firstOrNull()
            } else {
                this
            }
        }?.also {
            (owner.storage as SelectedCardStorage).selectCard(it)
        }
}
