package promo.details

/**
 * linkUrl is nullable here, unlike OpenWebBrowser, so handlers must check it.
 */
data class OpenUrlLinkClicked(val linkUrl: String?) : ProductAction()
