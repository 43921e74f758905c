package analyticsscreens

/** The screens that the screen-view events name; [screenName] is what the trackers are sent. */
enum class AnalyticsScreen(val screenName: String) {
    AUTHORIZATION("Authorization"),
    DELIVERY("Delivery"),
}
