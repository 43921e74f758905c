/*
 * Holds a saved payment token as Gson parses it, with the nested method object mapped to a
 * PaymentMethodNetworkData. All seven fields are nullable and have private setters, so only
 * deserialization fills them. Equality and hashing reach into the nested method through its own
 * equals and hashCode.
 */
package payment

import com.google.gson.annotations.SerializedName

class PaymentTokenNetworkData {

    /**
     * Both this class and the nested method read a key named uuid, each from its own JSON object.
     */
    @SerializedName("uuid")
    var tokenId: String? = null
        private set

    @SerializedName("method")
    var paymentMethod: PaymentMethodNetworkData? = null
        private set

    @SerializedName("type")
    var type: String? = null
        private set

    @SerializedName("bank_id")
    var bankId: String? = null
        private set

    @SerializedName("bank_name")
    var bankName: String? = null
        private set

    @SerializedName("entity_info")
    var entityInfo: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentTokenNetworkData) return false

        if (tokenId != other.tokenId) return false
        // Delegates to PaymentMethodNetworkData.equals, which compares its four fields; two null
        // methods count as equal.
        if (paymentMethod != other.paymentMethod) return false
        if (type != other.type) return false
        if (bankId != other.bankId) return false
        if (bankName != other.bankName) return false
        if (entityInfo != other.entityInfo) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Every field adds 0 when null.
     */
    override fun hashCode(): Int {
        var result = tokenId?.hashCode() ?: 0
        // Uses the nested method's hash, so tokens hash consistently only while that class keeps
        // its hashCode in step with its equals.
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (bankId?.hashCode() ?: 0)
        result = 31 * result + (bankName?.hashCode() ?: 0)
        result = 31 * result + (entityInfo?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentTokenNetworkData(tokenId=$tokenId, paymentMethod=$paymentMethod, type=$type, " +
                "bankId=$bankId, bankName=$bankName, entityInfo=$entityInfo, title=$title)"
    }
}
