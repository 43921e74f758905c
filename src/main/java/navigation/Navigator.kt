package navigation

import app.navigation2.AppRouter

/** The app's router under the names the view models and their factories use. */
typealias Navigator = AppRouter

typealias NavController = AppRouter

/**
 * The router that the screens' modules hand on as their navigator (NavigationHelper goes back
 * through it as the AppRouter it is).
 */
typealias ScreenNavigator = AppRouter

/** The navigation controller a fragment finds among its parents (requireNavigationController). */
typealias NavigationController = app.settings3.Marker
