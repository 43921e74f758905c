/*
 * Models a card held by a family member, reporting CardType.FAMILY whatever its data, with barcode
 * and card number exposed through the overridden getters. electronicNumber, walletType and owner
 * are private with no accessors here, yet each of them, with isActive, decides equality and the
 * hash.
 */
package loyalty.card

class FamilyMemberCard(
    private val barcode: String,
    private val cardNumber: String,
    private val electronicNumber: String,
    val isActive: Boolean,
    private val walletType: WalletType,
    private val owner: CardOwner,
) : Card() {

    override fun getBarcode(): String = barcode

    override fun getCardNumber(): String = cardNumber

    override fun getCardType(): CardType = CardType.FAMILY

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyMemberCard) return false

        if (barcode != other.barcode) return false
        if (cardNumber != other.cardNumber) return false
        if (electronicNumber != other.electronicNumber) return false
        if (isActive != other.isActive) return false
        if (walletType != other.walletType) return false
        // Delegates to CardOwner.equals, so owners differing only in photoUrl make the cards
        // unequal.
        if (owner != other.owner) return false

        return true
    }

    override fun hashCode(): Int {
        var result = barcode.hashCode()
        result = 31 * result + cardNumber.hashCode()
        result = 31 * result + electronicNumber.hashCode()
        // A Boolean adds 1 for true and 0 for false, keeping the same field order as the checks in
        // equals.
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + walletType.hashCode()
        result = 31 * result + owner.hashCode()
        return result
    }

    override fun toString(): String {
        return "FamilyMember(" +
                "barcode=$barcode, " +
                "cardNumber=$cardNumber, " +
                "electronicNumber=$electronicNumber, " +
                "isActive=$isActive, " +
                "walletType=$walletType, " +
                "owner=$owner)"
    }

}
