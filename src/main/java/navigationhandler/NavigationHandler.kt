package navigationhandler

import app.navigation2.AppRouter
import app.navigation2.ChainResult

/** Carries the root's navigation effects out on the router; other effects are not navigation. */
class NavigationHandler(private val navController: AppRouter) {
    fun handle(effect: Any?) {
        if (effect is ChainResult) navController.dispatch(effect)
    }
}
