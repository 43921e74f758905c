package app.feed.model

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.TagNetworkData
import le.b_2

/**
 * Every field is nullable, so any part of an unsubscribed quest entry may be missing.
 */
data class HomeFeedQuestUnsubscribedObjectNetworkData(
    @b_2("header") val header: String?,
    @b_2("textColor") val textColor: String?,
    @b_2("backgroundColor") val backgroundColor: String?,
    @b_2("background") val background: BackgroundNetworkData?,
    @b_2("tag") val tag: TagNetworkData?,
    @b_2("link") val link: ButtonNetworkData?,
)
