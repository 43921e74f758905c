/*
 * Answers list-diff identity, content-equality and change-payload questions for three item kinds
 * chosen by type: 0 for BnplGraphSection, 1 for BankCard and any other value for CardListItem.
 * Each method casts both items to the kind chosen by type, so items of a different kind throw
 * ClassCastException.
 */
package app.payment3

class CardDiffCallback(
    private val type: Int
) : BnplBaseDialog() {

    /**
     * For type 1, contents compare only statusImage and backgroundColor, which are the two fields
     * that BankCard.equals leaves out.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> (oldItem as BnplGraphSection).isCurrentPayment == (newItem as BnplGraphSection).isCurrentPayment
            1 -> {
                val oldCard = oldItem as BankCard
                val newCard = newItem as BankCard
                oldCard.statusImage == newCard.statusImage && oldCard.backgroundColor == newCard.backgroundColor
            }
            else -> (oldItem as CardListItem).id == (newItem as CardListItem).id
        }
    }

    /**
     * For type 1, identity is paymentId, so a card whose colour or status changes is still the
     * same item and is passed on to areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> (oldItem as BnplGraphSection).isCurrentPayment == (newItem as BnplGraphSection).isCurrentPayment
            1 -> (oldItem as BankCard).paymentId == (newItem as BankCard).paymentId
            else -> (oldItem as CardListItem).id == (newItem as CardListItem).id
        }
    }

    /**
     * Only type 1 yields a payload: a CardStatus with the new colour and status image when either
     * one differs, so a bound view can update just those; otherwise the result is null.
     */
    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        return when (type) {
            1 -> {
                val oldCard = oldItem as BankCard
                val newCard = newItem as BankCard
                if (oldCard.backgroundColor != newCard.backgroundColor || oldCard.statusImage != newCard.statusImage) {
                    CardStatus(newCard.backgroundColor, newCard.statusImage)
                } else null
            }
            else -> null
        }
    }
}
