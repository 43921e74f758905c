package navigation

import app.navigation2.AppRouter
import app.navigation2.ChainResult
import app.settings3.Marker

/** Carries a screen's navigation effects (launch, exit) out to the router that opened the screen. */
class MainNavigation(private val router: Marker) {
    fun handle(effect: ChainResult) = (router as AppRouter).dispatch(effect)

    /** Opens a link: a deep link's screen, or the browser for a web page. */
    fun openLink(link: String) = (router as AppRouter).handleDeepLink(link, false)
}
