/*
 * Gson-mapped model of one cart entry: its quantity and product, with optional gift flag, total
 * price, threshold id, status, initial entry and weight. Replacement entries nest the same type
 * recursively. The companion builds a copy that swaps in a different product.
 */
package app.cart.network

import app.network2.PriceNetworkData
import app.network2.ProductInitialEntry
import app.network2.ProductShortNetworkData
import com.google.gson.annotations.SerializedName

data class CartEntryNetworkData(
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("product")
    val product: ProductShortNetworkData,
    @SerializedName("isGift")
    val isGift: Boolean?,
    @SerializedName("totalPrice")
    val totalPrice: PriceNetworkData?,
    @SerializedName("thresholdId")
    val stampsThresholdId: String?,
    @SerializedName("status")
    val productStatus: CartEntryStatus?,
    @SerializedName("initialEntry")
    val productInitialEntry: ProductInitialEntry?,
    @SerializedName("entryWeight")
    val entryWeight: Int?,
    @SerializedName("replacementEntries")
    val orderReplacementEntries: List<CartEntryNetworkData>?
) {
    /**
     * The product comes from the argument and the quantity is fixed at 0. Every other field is
     * taken from the given entry as is, so orderReplacementEntries refers to the same list rather
     * than a rebuilt one. For example, an entry with quantity 3 yields a copy with quantity 0 and
     * the new product.
     */
    companion object {
        // Copies the entry with another product; the quantity is reset to 0.
        @JvmStatic
        fun withProduct(entry: CartEntryNetworkData, product: ProductShortNetworkData) = CartEntryNetworkData(
            quantity = 0,
            product = product,
            isGift = entry.isGift,
            totalPrice = entry.totalPrice,
            stampsThresholdId = entry.stampsThresholdId,
            productStatus = entry.productStatus,
            productInitialEntry = entry.productInitialEntry,
            entryWeight = entry.entryWeight,
            orderReplacementEntries = entry.orderReplacementEntries
        )
    }
}
