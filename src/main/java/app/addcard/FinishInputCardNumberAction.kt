/*
 * Action holding the card number once input is finished. AddCardViewModel stores it and enables
 * the button. Equality and hash use only the number string.
 */
package app.addcard

public class FinishInputCardNumberAction(
    public val cardNumber: String
) : AddCardAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FinishInputCardNumberAction) return false

        if (cardNumber != other.cardNumber) return false

        return true
    }

    override fun hashCode(): Int {
        return cardNumber.hashCode()
    }

    override fun toString(): String {
        return "FinishInputCardNumber(cardNumber=$cardNumber)"
    }
}
