package loyalty.card

import java.io.Serializable

/**
 * A loyalty card of the user's account: the shop's own ([VkusomaniaCard]), a partner's ([AeroflotCard])
 * or one of a family member ([FamilyMemberCard]). The screens build their rows by its kind.
 */
sealed class Card : Serializable {

    abstract fun getBarcode(): String

    abstract fun getCardNumber(): String

    abstract fun getCardType(): CardType

    /** A card is known by its number. */
    val id: String get() = getCardNumber()
}
