/*
 * Wraps the list of channels found under the JSON data key.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

data class ChannelsByRegionCodeNetworkData(
        @SerializedName("data")
        var channelsData: List<ChannelsNetworkData>
)
