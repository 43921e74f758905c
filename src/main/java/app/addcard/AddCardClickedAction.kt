/*
 * Action carrying the card type picked when the add button is clicked. Equality and hash use only
 * that type, so two clicks for the same type compare equal.
 */
package app.addcard

import loyalty.card.CardType

public class AddCardClickedAction(
    public val cardType: CardType
) : AddCardAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddCardClickedAction) return false

        if (cardType != other.cardType) return false

        return true
    }

    override fun hashCode(): Int {
        return cardType.hashCode()
    }

    override fun toString(): String {
        return "AddCardClicked(cardType=$cardType)"
    }
}
