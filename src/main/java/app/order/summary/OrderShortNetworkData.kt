/*
 * Base for the Gson-read order summaries, holding an id, a code, a sum and a private channel, each
 * of which keeps its default when its key is absent.
 */
package app.order.summary

import com.google.gson.annotations.SerializedName

abstract class OrderShortNetworkData {

    @SerializedName("id")
    val id: String = ""

    @SerializedName("code")
    val code: String = ""

    @SerializedName("orderSum")
    var orderSum: Double = 0.0
        private set

    @SerializedName("type")
    private val type: OrderChannel = OrderChannel.OFFLINE
}
