package loyalty.card

/**
 * The card type is always AEROFLOT. electronicNumber has no getter here but still takes part in
 * equality and hashing; isActive is read by the card's settings (its info screen).
 */
class AeroflotCard(
    private val barcode: String,
    private val cardNumber: String,
    private val electronicNumber: String,
    val isActive: Boolean,
) : Card() {

    override fun getBarcode(): String = barcode

    override fun getCardNumber(): String = cardNumber

    override fun getCardType(): CardType = CardType.AEROFLOT

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AeroflotCard) return false

        if (barcode != other.barcode) return false
        if (cardNumber != other.cardNumber) return false
        if (electronicNumber != other.electronicNumber) return false
        if (isActive != other.isActive) return false

        return true
    }

    override fun hashCode(): Int {
        var result = barcode.hashCode()
        result = 31 * result + cardNumber.hashCode()
        result = 31 * result + electronicNumber.hashCode()
        // true adds 1 and false adds 0, so two cards that differ only in isActive hash exactly one
        // apart.
        result = 31 * result + (if (isActive) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Aeroflot(" +
                "barcode=$barcode, " +
                "cardNumber=$cardNumber, " +
                "electronicNumber=$electronicNumber, " +
                "isActive=$isActive)"
    }

}
