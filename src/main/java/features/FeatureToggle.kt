package features

/**
 * The server-driven switches of app features; the database keeps each one by its name.
 */
enum class FeatureToggle {
    ABOUT_APP,
    BONUS_LIVE_UPDATES,
    SEARCH_SERVICE,
    SUPPORT_CHAT,
    SUPPORT_CHAT_PROFILE,
    TIMESLOTS_OLD_API,
}
