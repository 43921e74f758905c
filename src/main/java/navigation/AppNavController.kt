package navigation

import app.navigation2.AppRouter

/** The router under the name the screens' hosts give it. */
typealias AppNavController = AppRouter
