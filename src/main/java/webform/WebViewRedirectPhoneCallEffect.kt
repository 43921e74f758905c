/*
 * An effect passing a clicked phone URL on to the screen.
 */
package webform

data class WebViewRedirectPhoneCallEffect(
    val url: String,
) : WebFormEffect() {
    override fun toString(): String = "WebViewRedirectPhoneCall(url=$url)"
}
