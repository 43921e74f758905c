/*
 * Gson-mapped wrapper for one nullable promo code under key code.
 */
package app.cart.network

import com.google.gson.annotations.SerializedName

data class PromoCodeNetworkData(
    @SerializedName("code")
    val code: String?
)
