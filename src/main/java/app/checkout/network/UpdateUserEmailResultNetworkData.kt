/*
 * Gson model of the reply to an email update, which holds only the server's message.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

data class UpdateUserEmailResultNetworkData(@SerializedName("message") val message: String)
