package navigation

/** A host of the app's navigation (the root activity). */
interface NavigationHost
