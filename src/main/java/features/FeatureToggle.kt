package features

/** The switches that the server turns on and off for the app's features. */
enum class FeatureToggle {
    ABOUT_APP,
    BONUS_LIVE_UPDATES,
    SEARCH_SERVICE,
    SUPPORT_CHAT,
    TIMESLOTS_OLD_API,
    SUPPORT_CHAT_PROFILE,
}
