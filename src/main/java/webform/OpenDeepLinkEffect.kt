/*
 * An effect asking the screen to open the given deep-link URL.
 */
package webform

data class OpenDeepLinkEffect(
    val url: String,
) : WebFormEffect() {
    override fun toString(): String = "OpenDeepLink(url=$url)"
}
