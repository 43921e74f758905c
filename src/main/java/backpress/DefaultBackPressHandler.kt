package backpress

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation2.AppRouter
import app.navigation2.ChainAction
import app.navigation2.findNavigationController
import app.queue.operation.NavigationAction
import app.queue.operation.QueuedOperation
import app.settings3.Marker
import bottomsheet.FragmentHostContract

/**
 * Back press on a host screen: goes back in the host's own router while it has a screen to go back
 * to, and reports false (the parent handles it) when it has none.
 */
class DefaultBackPressHandler(private val navController: Marker) {

    fun handle(): Boolean {
        val router = navController as AppRouter
        val backStack = router.navigator?.backStack ?: return false
        // A last screen that has screens waiting to open as it closes (the start's: the questionnaire, then the main
        // tabs) goes on to them, as its own exit does.
        val onward = backStack.size <= 1 && router.postponedRoutes.isNotEmpty()
        if (backStack.size <= 1 && !onward) return false
        router.navigateBack(onward)
        return true
    }

    /**
     * The host's form of [handle] (the root's Back, the merged RootActivityAction's kind 1): the top screen's own
     * handler first, then the router of the screen on top one screen back, handed to the parent router where it has
     * none, down to the host's own router ([handle], which keeps its bottom screen). False when no screen is left to go
     * back to.
     */
    fun dispatchPending(): Boolean {
        val router = navController as AppRouter
        if (topScreenHandler(router.navHost)?.onBackPressed() == true) return true
        return navigateBack(topRouter(router.navHost) ?: router.getActiveRouter() as? AppRouter ?: router)
    }

    /**
     * The router of the deepest visible screen host under [host] while a sheet opened on it is on top: one with its own
     * exit too (the family screen's, whose member sheets open on it), which the active router passes over.
     */
    private fun topRouter(host: Any?): AppRouter? {
        var screens = (host as? FragmentActivity)?.supportFragmentManager?.fragments ?: (host as? Fragment)?.childFragmentManager?.fragments
        var controller: ChainAction? = null
        while (true) {
            val top = screens?.lastOrNull { it.isVisible } ?: return (controller?.nextStep as? AppRouter)
                ?.takeIf { (it.navigator?.backStack?.peekLast() as? QueuedOperation)?.operation == NavigationAction.BOTTOM_SHEET }
            if (top is ChainAction) controller = top
            screens = top.childFragmentManager.fragments
        }
    }

    /** One screen back on [router], or, where it has none, on its parent router (the one an Exit hands on to). */
    private fun navigateBack(router: AppRouter): Boolean {
        if (router === navController) return handle()
        if (router.navigator?.popBackStack(false) == true) return true
        val parent = (router.navHost as? Fragment)?.findNavigationController(true)?.nextStep as? AppRouter ?: return false
        return navigateBack(parent)
    }

    /** Walks down the last visible screens under [host]; the deepest that handles Back itself wins (as a sheet's key listener finds it). */
    private fun topScreenHandler(host: Any?): FragmentHostContract? {
        var screens = (host as? FragmentActivity)?.supportFragmentManager?.fragments ?: (host as? Fragment)?.childFragmentManager?.fragments
        var handler: FragmentHostContract? = null
        while (true) {
            val top = screens?.lastOrNull { it.isVisible } ?: return handler
            if (top is FragmentHostContract) handler = top
            screens = top.childFragmentManager.fragments
        }
    }
}
