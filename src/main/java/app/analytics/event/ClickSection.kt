package app.analytics.event

/** The block of the main screen that a deep link was opened from; value is the event's content type. */
enum class ClickSection(val value: String) {
    STORIES("stories"),
    BANNER_CAROUSEL("banner_carousel"),
    PROMO_BLOCK("promo_block"),
    POPULAR_CATEGORIES("popular_categories"),
    THEMES("themes"),
    RECOMMENDATION("recommendation"),
    FAQ("faq"),
}
