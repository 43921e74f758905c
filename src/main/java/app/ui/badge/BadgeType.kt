package app.ui.badge

/** What a bottom bar tab's badge shows: a number, or a plain dot. */
enum class BadgeType {
    COUNTER,
    INDICATOR,
}
