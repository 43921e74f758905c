/*
 * Carries a card number, an optional PIN and a card type as a serializable value whose equality
 * and hash cover all three fields.
 */
package loyalty.card

import java.io.Serializable

class AddCardRequest(
    val cardNumber: String,
    val pin: String?,
    val cardType: CardType,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddCardRequest) return false

        if (cardNumber != other.cardNumber) return false
        if (pin != other.pin) return false
        if (cardType != other.cardType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardNumber.hashCode()
        // A null pin adds 0, so with pin null the result is 31 * (31 * cardNumber.hashCode()) +
        // cardType.hashCode(), wrapping silently on Int overflow.
        result = 31 * result + (pin?.hashCode() ?: 0)
        result = 31 * result + cardType.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddCardRequest(" +
                "cardNumber=$cardNumber, " +
                "pin=$pin, " +
                "cardType=$cardType)"
    }

}
