package app.settings3

/** The host screen that hears when a navigation completes (the main screen with its tabs). */
interface RouterViewHost {
    fun onNavigationComplete(screenTag: String)
}
