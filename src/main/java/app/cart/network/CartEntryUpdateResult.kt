/*
 * Gson-mapped result of one cart entry change, extending NetworkResult. Every field defaults to
 * null, and the JSON entry may arrive under either "entry" or "stampEntry". The companion copies a
 * result with a new entry and quantity.
 */
package app.cart.network

import app.result.NetworkResult
import com.google.gson.annotations.SerializedName

data class CartEntryUpdateResult(
    @SerializedName("cartCode")
    val cartId: String? = null,
    @SerializedName(value = "entry", alternate = ["stampEntry"])
    val entry: CartEntryNetworkData? = null,
    @SerializedName("quantity")
    val inCartQuantity: Int? = null,
    @SerializedName("quantityAdded")
    val quantityAddedDifference: Int? = null,
    @SerializedName("statusMessage")
    val statusMessage: String? = null,
    @SerializedName("statusCode")
    val statusCode: String? = null
) : NetworkResult() {

    /**
     * The text starts with "Data(" instead of the class name and lists the same six fields.
     */
    override fun toString(): String =
        "Data(cartId=$cartId, entry=$entry, inCartQuantity=$inCartQuantity, " +
            "quantityAddedDifference=$quantityAddedDifference, statusMessage=$statusMessage, statusCode=$statusCode)"

    companion object {

        /**
         * Keeps cartId, quantityAddedDifference and both status fields from result, and replaces
         * entry and inCartQuantity with the arguments, either of which may be null.
         */
        @JvmStatic
        fun withEntryAndQuantity(result: CartEntryUpdateResult, entry: CartEntryNetworkData?, quantity: Int?) = CartEntryUpdateResult(
            cartId = result.cartId,
            entry = entry,
            inCartQuantity = quantity,
            quantityAddedDifference = result.quantityAddedDifference,
            statusMessage = result.statusMessage,
            statusCode = result.statusCode
        )
    }
}
