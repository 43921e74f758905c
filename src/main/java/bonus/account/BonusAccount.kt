/*
 * A serializable bonus account made of a points header, a card list, a card-limit flag and its
 * owner.
 */
package bonus.account

import java.io.Serializable
import loyalty.card.Card as BonusCardItem

data class BonusAccount(
    val bonusPoints: CardsHeader,
    val cards: List<BonusCardItem>,
    val isMaxCards: Boolean,
    val owner: BonusAccountOwner
) : Serializable
