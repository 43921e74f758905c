package app.anniversary.tag

import app.network.OptimizedImageNetworkData
import le.b_2

/**
 * All fields are nullable, so any may be absent; image is tagged "optimizedImage", not "image".
 */
data class ButtonNetworkData(
    @b_2("backgroundColor")
    val backgroundColor: String?,
    @b_2("textColor")
    val textColor: String?,
    @b_2("text")
    val text: String?,
    @b_2("linkType")
    val linkType: LinkType?,
    @b_2("linkValue")
    val linkValue: String?,
    @b_2("optimizedImage")
    val image: OptimizedImageNetworkData?,
    @b_2("header")
    val header: ButtonHeaderNetworkData?
)
