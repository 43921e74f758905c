package app.payment3

/**
 * A helper banner of the SDK's helpers screen (`SingleHelperBannerItem` when one banner is left): the link it opens and
 * its kind, which `HelpersViewModel` reads (`item.deeplink`, `item.type`).
 */
interface HelperItem {
    val deeplink: String
    val type: String
}
