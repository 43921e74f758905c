package navigator

/** The More tab's names for the router's launch options: a step in the current chain and one in the root's. */
typealias NavigationOptions = app.navigation2.Navigation

typealias RootNavigationOptions = app.navigation2.RootNavigation
