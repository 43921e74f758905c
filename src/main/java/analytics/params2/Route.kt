package analytics.params2

/** The main screen's routes that a screen-view event names (ScreenRoute's titles). */
enum class Route {
    MAIN,
    CATALOG,
    CART,
    LOYALTY,
    PROFILE,
    MORE,
}
