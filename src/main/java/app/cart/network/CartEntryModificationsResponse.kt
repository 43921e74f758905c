package app.cart.network

import le.SerializedName

/**
 * Wraps the per-entry results of one cart modification request.
 */
data class CartEntryModificationsResponse(
    @SerializedName("cartModificationList")
    var cartModificationList: List<CartEntryUpdateResult>
)
