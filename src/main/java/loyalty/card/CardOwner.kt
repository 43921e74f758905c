/*
 * Describes a card owner with a client id, phone, optional names and an optional photo URL,
 * serializable and compared field by field; it shares CardFamilyMember's fields plus photoUrl, yet
 * the type check keeps the two from ever being equal to each other.
 */
package loyalty.card

import java.io.Serializable

class CardOwner(
    val clientId: String,
    val phone: String,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String?,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardOwner) return false

        if (clientId != other.clientId) return false
        if (phone != other.phone) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        // photoUrl takes part in equality, so the same person with a changed photo link compares
        // unequal.
        if (photoUrl != other.photoUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clientId.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (photoUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardOwner(" +
                "clientId=$clientId, " +
                "phone=$phone, " +
                "firstName=$firstName, " +
                "lastName=$lastName, " +
                "photoUrl=$photoUrl)"
    }

}
