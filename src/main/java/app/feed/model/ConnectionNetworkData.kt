package app.feed.model

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import le.b_2

/**
 * The backgroundColor, backgroundImage and link fields are required, while every header text and
 * the description are optional. The id and order are Ints, as in the anniversary entry.
 */
data class ConnectionNetworkData(
    @b_2("id") val id: Int,
    @b_2("order") val order: Int,
    @b_2("backgroundColor") val backgroundColor: String,
    @b_2("backgroundImage") val backgroundImage: String,
    @b_2("header") val header: TextDetailsNetworkData?,
    @b_2("headerSmall") val headerSmall: TextDetailsNetworkData?,
    @b_2("textAboveHeader") val textAboveHeader: TextDetailsNetworkData?,
    @b_2("textBelowHeader") val textBelowHeader: TextDetailsNetworkData?,
    @b_2("link") val link: ButtonNetworkData,
    @b_2("description") val description: TextNetworkData?,
)
