package app.startupdata

/**
 * The settings repository as the splash's view model names it: the graph hands one settings repository to the
 * start-up flag and the splash-image use cases, which is [app.theme.mapping.SplashRepository].
 */
typealias StartupRepository = app.theme.mapping.SplashRepository
