package app.feed.model

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.TagNetworkData
import le.b_2

/**
 * The header, textColor, backgroundImage and status fields are required. The purchase and missions
 * fields share one progress type, and either may be absent.
 */
data class AvAnniversaryContentNetworkData(
    @b_2("header") val header: String,
    @b_2("textBelowHeader") val textBelowHeader: String?,
    @b_2("background") val backgroundImage: BackgroundNetworkData,
    @b_2(value = "imageLevel", alternate = ["image"]) val imageLevel: String?,
    @b_2("tag") val tag: TagNetworkData?,
    @b_2("textColor") val textColor: String,
    @b_2("details") val details: ButtonNetworkData?,
    @b_2("purchases") val purchase: AvAnniversaryProgressNetworkData?,
    @b_2("missions") val missions: AvAnniversaryProgressNetworkData?,
    @b_2("status") val status: QuestStatus,
)
