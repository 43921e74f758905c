package app.navigation2

import android.net.Uri

/**
 * объект для запуска браузера через роутер
 */
data class LaunchBrowserCommand(
    val uri: Uri,
) : ChainResult() {
    /**
     * This is labelled "LaunchBrowser" rather than the class name.
     */
    override fun toString(): String = "LaunchBrowser(uri=$uri)"
}
