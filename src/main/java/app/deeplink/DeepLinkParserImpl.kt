/*
 * Turns an incoming Uri into a screen and the exit policy to open it with. parsePath handles
 * shared links found in the path, and parseQuery reads known query parameters. Both pass their
 * params through filterParams, which keeps only the params the deep link allows, and then hand
 * them to the DeepLinkResolver.
 */
package app.deeplink

import android.net.Uri
import app.navigation2.DeepLinkParser
import app.navigation2.ExitPolicy
import app.navigation2.ScreenKey

class DeepLinkParserImpl(
    private val deepLinkScreensProvider: DeepLinkResolver,
    private val sharedUrlParser: SharedUrlParser,
) : DeepLinkParser {

    /**
     * Parse deep links from paths.
     */
    override fun parsePath(uri: Uri): Pair<ScreenKey, ExitPolicy>? {
        // The leading slash is dropped before matching. A Uri without a path counts as no match,
        // so the method returns null.
        val match = uri.path?.removePrefix("/")
            ?.let(SharedUrlParser.pattern::matches)
            ?: false

        val link = if (match) {
            // The id is the second path segment. For the path /s/abc the segments are s and abc,
            // so the id is abc; with a single segment there is no id and no link.
            val shareId = uri.pathSegments?.drop(1)?.firstOrNull()

            shareId?.let {
                DeepLink.SHARED_URL to mapOf(
                    DeepLinkParam.ID to it
                )
            }

        } else {
            null
        }

        return link
            ?.let { (deepLink, params) ->
                val filteredParams = filterParams(params, deepLink)
                deepLinkScreensProvider.resolve(filteredParams, deepLink)
            }
    }

    override fun parseQuery(
        uri: Uri,
        deepLink: DeepLink
    ): Pair<ScreenKey, ExitPolicy>? {
        // Names that match no DeepLinkParam paramName are dropped. For a name given more than
        // once, getQueryParameter returns its first value.
        val params = uri.queryParameterNames
            .mapNotNull { name ->
                DeepLinkParam.values().firstOrNull {
                    it.paramName == name
                }
            }
            .associateWith { uri.getQueryParameter(it.paramName) }

        val filteredParams = filterParams(params, deepLink)
        return deepLinkScreensProvider.resolve(filteredParams, deepLink)
    }

    /**
     * Keeps only the params allowed for the deep link that have a value.
     */
    private fun filterParams(
        params: Map<DeepLinkParam, String?>,
        deepLink: DeepLink,
    ): LinkedHashMap<DeepLinkParam, String> {
        // The cast cannot fail because null values were removed just before, and the result keeps
        // the input map's order.
        return params
            .filterKeys(deepLink.allowedParams::contains)
            .filterValues { it != null }
            .mapValuesTo(LinkedHashMap()) { (_, value) -> value as String }
    }

    companion object {

        private val AllowedSchemes = listOf(
            "http",
            "https"
        )

        /** The schemes the app's web view opens; a payment page under any other goes to its own app. */
        val appSchemes: List<String> get() = AllowedSchemes
    }
}
