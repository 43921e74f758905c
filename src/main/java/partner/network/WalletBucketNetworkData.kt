/*
 * Gson payload carrying a card number and a linkedToAndroidPay flag that is set to true at
 * construction. Equality, hash and toString use both fields.
 */
package partner.network

import com.google.gson.annotations.SerializedName

class WalletBucketNetworkData(@SerializedName("cardNumber") private val cardNumber: String) {

    /**
     * The serialized key differs from the field name, so renaming the field leaves the JSON
     * unchanged.
     */
    @SerializedName("linkeToAndroidPay")
    private val linkedToAndroidPay = true

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is WalletBucketNetworkData) return false
        return linkedToAndroidPay == o.linkedToAndroidPay && cardNumber == o.cardNumber
    }

    override fun hashCode(): Int {
        // While the flag is true, the hash is 31 plus the card number's hash.
        return 31 * (if (linkedToAndroidPay) 1 else 0) + cardNumber.hashCode()
    }

    override fun toString(): String {
        return "WalletBucketNetworkData(linkedToAndroidPay=$linkedToAndroidPay, cardNumber=$cardNumber)"
    }
}
