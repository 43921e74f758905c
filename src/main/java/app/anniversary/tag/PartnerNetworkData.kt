package app.anniversary.tag

import le.b_2

/**
 * Every field is nullable; link reuses ButtonNetworkData rather than a plain string.
 */
data class PartnerNetworkData(
    @b_2("image")
    val image: String?,

    @b_2("header")
    val header: String?,

    @b_2("link")
    val link: ButtonNetworkData?
)
