/*
 * Holds one family member of a card as a serializable value; two members are equal only when
 * client id, phone and both optional names all match, and hashCode mixes the same four fields so
 * equal members hash alike.
 */
package loyalty.card

import java.io.Serializable

class CardFamilyMember(
    val clientId: String,
    val phone: String,
    val firstName: String?,
    val lastName: String?,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardFamilyMember) return false

        if (clientId != other.clientId) return false
        if (phone != other.phone) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clientId.hashCode()
        result = 31 * result + phone.hashCode()
        // Null names contribute 0, so a member with both names null hashes to (31 *
        // clientId.hashCode() + phone.hashCode()) * 961.
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardFamilyMember(" +
                "clientId=$clientId, " +
                "phone=$phone, " +
                "firstName=$firstName, " +
                "lastName=$lastName)"
    }

}
