package app.feed.model

import app.loyalty.widget.CharityWidgetContentNetworkData
import le.b_2

/**
 * Charity feed entry whose id is a String and which carries no order field.
 */
data class CharityHomeFeedObjectNetworkData(
    @b_2("id") val id: String,
    @b_2("content") val content: CharityWidgetContentNetworkData,
)
