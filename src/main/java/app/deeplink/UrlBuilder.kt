/*
 * Builds a URL string from a fixed scheme and host, the deep link's path and the params map. Set
 * params before calling buildUrl.
 */
package app.deeplink

import java.net.URLEncoder

class UrlBuilder(private val path: DeepLink) {

    private  val scheme: String = "appshop"

    private val host: String = "app.shop.example"

    var params: Map<String, String> = emptyMap()

    /**
     * Values are URL-encoded as UTF-8, with spaces as %20 rather than +, and keys go in unencoded.
     */
    fun buildUrl(): String {
        return buildString {
            append(scheme)
            append("://")
            append(host)
            append(path.path)

            // The "?" prefix is appended even when there are no params.
            params.entries.joinTo(
                this,
                "&",
                "?"
            ) { (key, value) -> "$key=${URLEncoder.encode(value, "UTF-8").replace("+", "%20")}" }
        }
    }
}
