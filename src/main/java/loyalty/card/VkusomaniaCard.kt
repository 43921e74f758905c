/*
 * Models a card that always reports CardType.VIRTUAL and carries its attached family members,
 * alongside barcode, card number, private electronicNumber and walletType, and a public isActive
 * flag. All six values decide equality and the hash, in the same order in both.
 */
package loyalty.card

class VkusomaniaCard(
    private val barcode: String,
    private val cardNumber: String,
    private val electronicNumber: String,
    val isActive: Boolean,
    private val walletType: WalletType,
    val familyMembers: List<CardFamilyMember>,
) : Card() {

    override fun getBarcode(): String = barcode

    override fun getCardNumber(): String = cardNumber

    override fun getCardType(): CardType = CardType.VIRTUAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkusomaniaCard) return false

        if (barcode != other.barcode) return false
        if (cardNumber != other.cardNumber) return false
        if (electronicNumber != other.electronicNumber) return false
        if (isActive != other.isActive) return false
        if (walletType != other.walletType) return false
        // List equality goes member by member in order via CardFamilyMember.equals; the same
        // members listed in another order make cards unequal, and two empty lists match.
        if (familyMembers != other.familyMembers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = barcode.hashCode()
        result = 31 * result + cardNumber.hashCode()
        result = 31 * result + electronicNumber.hashCode()
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + walletType.hashCode()
        // The list hash is order-dependent as well, so it stays consistent with the ordered check
        // in equals.
        result = 31 * result + familyMembers.hashCode()
        return result
    }

    override fun toString(): String {
        return "Vkusomania(" +
                "barcode=$barcode, " +
                "cardNumber=$cardNumber, " +
                "electronicNumber=$electronicNumber, " +
                "isActive=$isActive, " +
                "walletType=$walletType, " +
                "familyMembers=$familyMembers)"
    }

}
