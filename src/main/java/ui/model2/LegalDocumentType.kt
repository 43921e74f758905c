package ui.model2

/**
 * The legal documents that the phone entry's terms text links to, each opened in the browser at its [url]
 * (placeholder addresses on the shop's site, as the app's other document links: the tree holds none).
 */
enum class LegalDocumentType(val url: String) {
    REGISTRATION_CONSENT("https://shop.example/webview/registration-consent/"),
    TERMS_AND_CONDITIONS("https://shop.example/webview/terms-and-conditions/"),
    PRIVACY_POLICY("https://shop.example/webview/privacy-policy/"),
}
