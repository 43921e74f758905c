/*
 * Gson-mapped response wrapping the list of per-entry cart update results.
 */
package app.cart.network

import com.google.gson.annotations.SerializedName

data class CartEntryModificationsResponse(
    @SerializedName("cartModificationList")
    var cartModificationList: List<CartEntryUpdateResult>
)
