package analytics.navigation

/** How the user left a screen; [analyticsValue] is sent with the event. */
enum class NavigationType(val analyticsValue: String) {
    NAVIGATION_BACK("navigation_back"),
}
