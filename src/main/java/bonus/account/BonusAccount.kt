package bonus.account

import java.io.Serializable

/**
 * Because it is Serializable, the header, card and owner values it holds must serialize too.
 */
data class BonusAccount(
    val bonusPoints: CardsHeader,
    val cards: List<BonusCardItem>,
    val isMaxCards: Boolean,
    val owner: BonusAccountOwner
) : Serializable
