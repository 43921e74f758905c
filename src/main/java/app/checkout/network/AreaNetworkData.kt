package app.checkout.network

import le.b_2

/**
 * An area is identified by both a non-null type and a non-null code.
 */
data class AreaNetworkData(
        @b_2("type")
        var type: String,
        @b_2("code")
        var code: String
)
