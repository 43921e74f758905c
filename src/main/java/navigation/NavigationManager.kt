package navigation

import app.navigation2.AppRouter

/** A host screen's own router. */
typealias NavigationManager = AppRouter
