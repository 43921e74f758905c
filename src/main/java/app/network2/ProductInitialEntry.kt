/*
 * Cart entry figures for a product: its entry number, quantity, base price and total price, each
 * nullable.
 */
package app.network2

import com.google.gson.annotations.SerializedName

data class ProductInitialEntry(
    @SerializedName("entryNumber")
    val entryNumber: Int?,
    @SerializedName("quantity")
    val quantity: Int?,
    @SerializedName("basePrice")
    val basePrice: Double?,
    @SerializedName("totalPrice")
    val totalPrice: Double?
)
