/*
 * Banner entry whose label is its type and whose hint is its deeplink.
 */
package app.payment3

data class HelperBannerItem(
    val text: String,
    val deeplink: String,
    val iconUrl: String,
    val type: String
) : NamedValue {
    override fun getLabel(): String = type

    override fun getHint(): String = deeplink
}
