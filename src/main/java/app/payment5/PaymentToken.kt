/*
 * Describes a card token: its id, optional bank and card names, a PaymentMethod, a card type, an
 * optional bank id and an optional short card number. Equality compares all seven fields,
 * including the nested PaymentMethod through its own equals, and hashCode folds the same fields so
 * equal tokens hash alike.
 */
package app.payment5

class PaymentToken(
    val tokenId: String,
    val bankName: String?,
    val cardName: String?,
    val paymentMethod: PaymentMethod,
    val type: CardType,
    val bankId: String?,
    val shortCardNumber: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentToken) return false

        if (tokenId != other.tokenId) return false
        if (bankName != other.bankName) return false
        if (cardName != other.cardName) return false
        if (paymentMethod != other.paymentMethod) return false
        if (type != other.type) return false
        if (bankId != other.bankId) return false
        if (shortCardNumber != other.shortCardNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tokenId.hashCode()
        result = 31 * result + (bankName?.hashCode() ?: 0)
        result = 31 * result + (cardName?.hashCode() ?: 0)
        // The nested PaymentMethod adds its own hash, so a change in any of its fields also
        // changes this token's hash.
        result = 31 * result + paymentMethod.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (bankId?.hashCode() ?: 0)
        result = 31 * result + (shortCardNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentToken(tokenId=$tokenId, bankName=$bankName, cardName=$cardName, paymentMethod=$paymentMethod, type=$type, bankId=$bankId, shortCardNumber=$shortCardNumber)"
    }


}
