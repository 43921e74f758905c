package backpress

import app.navigation2.AppRouter
import app.settings3.Marker

/**
 * Back press on a host screen: goes back in the host's own router while it has a screen to go back
 * to, and reports false (the parent handles it) when it has none.
 */
class DefaultBackPressHandler(private val navController: Marker) {

    fun handle(): Boolean {
        val router = navController as AppRouter
        val backStack = router.navigator?.backStack ?: return false
        if (backStack.size <= 1) return false
        router.navigateBack(false)
        return true
    }

    /** The host's form of [handle]. */
    fun dispatchPending(): Boolean = handle()
}
