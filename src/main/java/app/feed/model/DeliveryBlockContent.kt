package app.feed.model

import com.google.gson.annotations.SerializedName

/** One element of the home feed's delivery block, as the server sends it. */
data class DeliveryBlockContent(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: Type?,
    @SerializedName("backgroundColor") val backgroundColor: String,
    @SerializedName("order") val order: Int,
) {
    enum class Type {
        DELIVERY,
        PICKUP,
    }
}
