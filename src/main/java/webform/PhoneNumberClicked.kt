package webform

/**
 * A result carrying a clicked phone URL, forwarded as a WebViewRedirectPhoneCallEffect.
 */
internal data class PhoneNumberClicked(
    val url: String,
) : ResultBase()
