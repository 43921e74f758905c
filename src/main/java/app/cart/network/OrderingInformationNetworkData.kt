/*
 * Gson-mapped ordering notice with a code, title, priority and text; the JSON key information
 * fills message.
 */
package app.cart.network

import app.cart3.OrderingCode
import com.google.gson.annotations.SerializedName

data class OrderingInformationNetworkData(

    @SerializedName("code")
    var code: OrderingCode? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("information")
    var message: String,

    @SerializedName("priority")
    var priority: Int? = null
)
