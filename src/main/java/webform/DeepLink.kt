/*
 * A result carrying a deep-link URL, which the view model forwards as an OpenDeepLinkEffect.
 */
package webform

internal data class DeepLink(
    val url: String,
) : ResultBase()
