/*
 * Gson model of a promo subscription response that carries one message string.
 */
package obbevan

import com.google.gson.annotations.SerializedName

data class PromoSubscribeResultNetworkData(
    @SerializedName("message")
    val message: String
)
