/*
 * Gson model of instant pay dialog content: an optional dialog for the active and non-active
 * states each, and an optional link for the not-added case.
 */
package app.zenreto.network

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

data class InstantPayDialogsNetworkData(
	@SerializedName("active") val active: InstantPayDialogNetworkData?,
	@SerializedName("nonActive") val nonActive: InstantPayDialogNetworkData?,
	@SerializedName("linkNotAdded") val linkNotAdded: LinkNetworkData?
) {
	data class InstantPayDialogNetworkData(
		@SerializedName("header") val header: String,
		@SerializedName("description") val description: TextNetworkData,
		@SerializedName("button") val button: ButtonNetworkData?
	)
}
