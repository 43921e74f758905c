/*
 * Gson model wrapping a single string under the value key.
 */
package app.zenreto.network

import com.google.gson.annotations.SerializedName

data class LinkNetworkData(
	@SerializedName("value") val value: String
)
