package app.checkout.network

import le.b_2

/**
 * Holds the channel list. The list itself is non-null but may be empty.
 */
data class ChannelsByRegionCodeNetworkData(
        @b_2("data")
        var channelsData: List<ChannelsNetworkData>
)
