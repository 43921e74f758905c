package promo.details

/**
 * Promo action to open linkUrl; the URL here is non-null.
 */
data class OpenWebBrowser(val linkUrl: String) : PromoAction()
