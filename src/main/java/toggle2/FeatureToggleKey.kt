package toggle2

/** A feature toggle's key as the server sends it. */
enum class FeatureToggleKey {
    ABOUT_APP,
    BONUS_LIVE_UPDATES,
    SEARCH_SERVICE,
    SUPPORT_CHAT,
    SUPPORT_CHAT_PROFILE,
    TIMESLOTS_OLD_API,
}
