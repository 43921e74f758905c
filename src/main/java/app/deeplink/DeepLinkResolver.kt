package app.deeplink

import app.navigation2.ExitPolicy
import app.navigation2.ScreenKey

/** Turns a deep link and its parameters into the screen to open and how to open it; null when it opens nothing. */
interface DeepLinkResolver {
    fun resolve(queryParams: LinkedHashMap<DeepLinkParam, String>, deepLink: DeepLink): Pair<ScreenKey, ExitPolicy>?
}
