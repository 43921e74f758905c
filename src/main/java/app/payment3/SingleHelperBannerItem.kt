/*
 * Holds one helper banner's text, icon URL, deeplink and type.
 */
package app.payment3

data class SingleHelperBannerItem(
    val text: String,
    override val deeplink: String,
    val iconUrl: String,
    override val type: String
) : HelperItem
