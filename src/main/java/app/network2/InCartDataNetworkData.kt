/*
 * Cart quantity and prices for a product; zero defaults cover absent keys, but a JSON null still
 * gives null.
 */
package app.network2

import com.google.gson.annotations.SerializedName

data class InCartDataNetworkData(
    @SerializedName("quantity")
    val quantity: Int? = 0,
    @SerializedName("totalPrice")
    val totalPrice: Double? = 0.0,
    @SerializedName("basePrice")
    val basePrice: Double? = 0.0
)
