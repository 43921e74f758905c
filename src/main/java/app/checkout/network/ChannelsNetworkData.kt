/*
 * Links a channel code to its description; one element of the channel list under data.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

data class ChannelsNetworkData(
        @SerializedName("code")
        var code: String,
        @SerializedName("description")
        var description: ChannelsDescriptionNetworkData
)
