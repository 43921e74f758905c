/*
 * Gson fills this offline order summary with the operation date and the shop name through
 * reflection, since the setters are private.
 */
package app.order.summary

import com.google.gson.annotations.SerializedName
import java.util.Date

class OfflineOrderShortNetworkData : OrderShortNetworkData() {

    @SerializedName("dateOperation")
    lateinit var dateOperation: Date
        private set

    @SerializedName("shopName")
    lateinit var shopName: String
        private set

    /**
     * Compares only the two fields declared here, so id, code and orderSum from the base class
     * take no part, and hashCode uses the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineOrderShortNetworkData) return false

        if (dateOperation != other.dateOperation) return false
        if (shopName != other.shopName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dateOperation.hashCode()
        result = 31 * result + shopName.hashCode()
        return result
    }

    override fun toString(): String =
        "OfflineOrderShortNetworkData(" +
                "dateOperation=$dateOperation, " +
                "shopName=$shopName" +
                ")"
}
