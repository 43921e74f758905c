/*
 * Holds one payment method as Gson parses it from JSON, filling the four nullable fields by their
 * key names. Every setter is private, so callers can only read the fields. Equality, hashing and
 * the string form all cover the same four fields.
 */
package payment

import com.google.gson.annotations.SerializedName

class PaymentMethodNetworkData {

    /**
     * The JSON key uuid fills tokenId; no field uses the key's own name.
     */
    @SerializedName("uuid")
    var tokenId: String? = null
        private set

    @SerializedName("paymentCode")
    var paymentCode: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("type_id")
    var typeId: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethodNetworkData) return false

        if (tokenId != other.tokenId) return false
        if (paymentCode != other.paymentCode) return false
        if (name != other.name) return false
        if (typeId != other.typeId) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts at 0 for a null tokenId; each later field multiplies the running value by 31
        // before adding its own hash, so field order changes the result.
        var result = tokenId?.hashCode() ?: 0
        result = 31 * result + (paymentCode?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (typeId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentMethodNetworkData(tokenId=$tokenId, " +
                "paymentCode=$paymentCode, name=$name, typeId=$typeId)"
    }
}
