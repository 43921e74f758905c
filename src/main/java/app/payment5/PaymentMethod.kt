/*
 * Describes a payment option as a Serializable value of type, payment code, optional token id and
 * name, and type id, where two options are equal only when all five fields match.
 */
package app.payment5

import java.io.Serializable

class PaymentMethod(
    val type: PaymentType,
    val paymentCode: String,
    val tokenId: String?,
    val name: String?,
    val typeId: PaymentTypeId
) : Serializable{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethod) return false

        if (type != other.type) return false
        if (paymentCode != other.paymentCode) return false
        if (tokenId != other.tokenId) return false
        if (name != other.name) return false
        if (typeId != other.typeId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + paymentCode.hashCode()
        // A null tokenId or name adds 0 before the next multiply by 31, which matches equals
        // treating two nulls as the same value.
        result = 31 * result + (tokenId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + typeId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentMethod(type=$type, paymentCode=$paymentCode, tokenId=$tokenId, name=$name, typeId=$typeId)"
    }
}
