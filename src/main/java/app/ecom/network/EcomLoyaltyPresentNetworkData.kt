package app.ecom.network

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.TagNetworkData
import le.b_2

/**
 * Only tag is nullable; text, requiredTask and background are always required.
 */
data class EcomLoyaltyPresentNetworkData(
    @b_2("text")
    val text: String,
    @b_2("requiredTask")
    val requiredTask: String,
    @b_2("background")
    val background: BackgroundNetworkData,
    @b_2("tag")
    val tag: TagNetworkData?,
)
