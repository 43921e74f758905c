/*
 * Bundles a card type with an optional message, partner links, support phone and a privileges list
 * into a serializable value; equals and hashCode walk the same seven properties in the same order,
 * including partnerUrl.
 */
package loyalty.card

import java.io.Serializable

class CardInfo(
    val cardType: CardType,
    val hyperMessage: String?,
    val partnerSiteUrl: String?,
    val partnerLKUrl: String?,
    val supportPhone: String?,
    val privileges: List<*>,
) : Serializable {

    // Not set through the constructor, always null
    val partnerUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardInfo) return false

        if (cardType != other.cardType) return false
        // partnerUrl is null on both sides for every instance, so this check never rejects a pair
        // and the outcome rests on the other six properties.
        if (partnerUrl != other.partnerUrl) return false
        if (hyperMessage != other.hyperMessage) return false
        if (partnerSiteUrl != other.partnerSiteUrl) return false
        if (partnerLKUrl != other.partnerLKUrl) return false
        if (supportPhone != other.supportPhone) return false
        // List equality compares elements pairwise in order, so the same privileges in a different
        // order make two infos unequal.
        if (privileges != other.privileges) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardType.hashCode()
        // The null partnerUrl adds 0, so this step only multiplies the cardType hash by 31.
        result = 31 * result + (partnerUrl?.hashCode() ?: 0)
        result = 31 * result + (hyperMessage?.hashCode() ?: 0)
        result = 31 * result + (partnerSiteUrl?.hashCode() ?: 0)
        result = 31 * result + (partnerLKUrl?.hashCode() ?: 0)
        result = 31 * result + (supportPhone?.hashCode() ?: 0)
        result = 31 * result + privileges.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardInfo(" +
                "cardType=$cardType, " +
                "partnerUrl=$partnerUrl, " +
                "hyperMessage=$hyperMessage, " +
                "partnerSiteUrl=$partnerSiteUrl, " +
                "partnerLKUrl=$partnerLKUrl, " +
                "supportPhone=$supportPhone, " +
                "privileges=$privileges)"
    }

}
