package bonus.account

import app.loyalty.level.LoyaltyLevel

/**
 * The user's theme as the screens read it: the colour of the user's loyalty level, or the shop's green
 * (#124F2F) while the user has none.
 */
data class ContentItemWrapper(val level: LoyaltyLevel?) {
    val themeColor: Int
        get() = level?.backgroundColorInt ?: DEFAULT_THEME_COLOR

    companion object {
        const val DEFAULT_THEME_COLOR = -15577297
    }
}
