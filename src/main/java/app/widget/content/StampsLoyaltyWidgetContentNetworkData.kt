package app.widget.content

import app.anniversary.tag.TagNetworkData
import le.b_2

/**
 * All three fields are non-null, and image is a plain String.
 */
data class StampsLoyaltyWidgetContentNetworkData(
    @b_2("header")
    val header: String,
    @b_2("tag")
    val tag: TagNetworkData,
    @b_2("image")
    val image: String
)
