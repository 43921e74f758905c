package app.navigation2

import android.net.Uri
import app.deeplink.DeepLink

/** Reads a deep link URI: by its query for a known link path, or by its path for shared links. */
interface DeepLinkParser {
    fun parsePath(uri: Uri): Pair<ScreenKey, ExitPolicy>?

    fun parseQuery(uri: Uri, deepLink: DeepLink): Pair<ScreenKey, ExitPolicy>?
}
