package app.navigation

import app.navigation2.AppRouter
import app.navigation2.ExitPolicy
import app.navigation2.Navigation
import app.navigation2.ScreenKey
import app.settings3.Marker
import helpers.NavigationHelper

/** The store locator's view model's router (the app's [AppRouter] that opened the screen). */
class NavigationController(private val router: Marker) {

    /** Opens [screen] on top ([policy]: a page, or a sheet); a screen the provider can't make yet (null) opens nothing. */
    fun navigate(screen: ScreenKey?, policy: ExitPolicy = Navigation()) {
        if (screen != null) (router as AppRouter).launch(screen, policy, false)
    }

    /** Closes the screen. No screen that opens the store locator reads a result yet, so [result] goes no further. */
    fun exitWithResult(result: Any) {
        NavigationHelper.navigateBack(router)
    }
}
