package app.checkout.network

import le.b_2

/**
 * Pairs a channel code with its non-null description.
 */
data class ChannelsNetworkData(
        @b_2("code")
        var code: String,
        @b_2("description")
        var description: ChannelsDescriptionNetworkData
)
