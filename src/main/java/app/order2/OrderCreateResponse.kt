/*
 * Gson-mapped model holding the order code read from the JSON field "code".
 */
package app.order2

import com.google.gson.annotations.SerializedName

data class OrderCreateResponse(
    @SerializedName("code")
    val orderCode: String
) {
    override fun toString(): String {
        return "OrderCreateResponseNetworkData(orderCode=$orderCode)"
    }
}
