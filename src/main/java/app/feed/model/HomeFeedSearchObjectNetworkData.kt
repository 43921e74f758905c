package app.feed.model

import le.b_2

/**
 * Carries only an optional backgroundColor, with no id or order.
 */
data class HomeFeedSearchObjectNetworkData(
    @b_2("backgroundColor") val backgroundColor: String?
)
