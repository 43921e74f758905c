package appconfig

import app.config2.ApiConfig

/** The fixed addresses the More tab opens: the support pages (the app's help) and the privacy policy. */
object AppConfigProviderImpl {
    val links = Links(ApiConfig().helpUrl, "https://shop.example/webview/privacy-policy/")

    class Links(val supportUrl: String, val privacyPolicyUrl: String)
}
