/*
 * Gson-mapped card payment redirect data: a required url and optional success and error redirect
 * urls.
 */
package app.cart.network

import com.google.gson.annotations.SerializedName

data class CardPaymentRedirectInfoNetworkData(
    @SerializedName("redirectUrl")
    var successRedirectUrl: String?,
    @SerializedName("redirectErrorUrl")
    var errorRedirectUrl: String?,
    @SerializedName("url")
    var url: String,
)
