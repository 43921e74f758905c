package navcontroller

/** The app's router under the name RootActivity uses. */
typealias NavController = app.navigation2.AppRouter
