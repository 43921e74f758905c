/*
 * Describes one stamp threshold of a product: its points, price, discount and in-cart quantity.
 */
package app.network2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductStampsThresholdsNetworkData(
    @SerializedName("id")
    val id: String,

    @SerializedName("points")
    val points: Int,

    @SerializedName("price")
    val price: Double,

    @SerializedName("discount")
    val discount: Double,

    @SerializedName("inCartQuantity")
    val inCartQuantity: Int,
) {
    /**
     * Returns a copy with the quantity set to zero, leaving the receiver unchanged.
     */
    fun withoutCartQuantity(): ProductStampsThresholdsNetworkData {
        return copy(inCartQuantity = 0)
    }
}
