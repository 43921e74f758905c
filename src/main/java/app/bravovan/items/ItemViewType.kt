package app.bravovan.items

/**
 * The loyalty feed's blocks, in the order of their holders in [ViewHolderFactory]; the quest rows
 * stand at 10 and 11, where the merged adapter's quest list reads them.
 */
enum class ItemViewType {
    OFFERS, NEWS, PUNCH_CARDS, SUBSCRIPTIONS, CHARITY, COUPONS, STAMPS, ROULETTE, LOYALTY_UNSUBSCRIBED,
    QUEST_WIDGET, QUEST_SUBSCRIBED, QUEST_UNSUBSCRIBED, BONUS_SPEND;

    companion object {
        val types = values()
    }
}
