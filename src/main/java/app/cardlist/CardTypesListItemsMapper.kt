package app.cardlist

import bonus.account.BonusAccount
import loyalty.card.AeroflotCard
import loyalty.card.VkusomaniaCard
import partnership.items.Aeroflot
import partnership.items.CardTypeListItem
import partnership.items.Vkusomania

/** The card types list's rows: each kind of card that the user's bonus account (none for a guest) does not hold yet. */
class CardTypesListItemsMapper {

    fun map(account: BonusAccount?): List<CardTypeListItem> {
        val cards = account?.cards.orEmpty()
        return listOfNotNull(
            Vkusomania().takeIf { cards.none { it is VkusomaniaCard } },
            Aeroflot().takeIf { cards.none { it is AeroflotCard } },
        )
    }
}
