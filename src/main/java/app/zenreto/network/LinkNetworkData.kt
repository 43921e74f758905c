package app.zenreto.network

import le.SerializedName

/**
 * Holds the link as a single "value" string.
 */
data class LinkNetworkData(
	@SerializedName("value") val value: String
)
