/*
 * Stores the user's loyalty level tag, header, color and color hex string as delegated properties
 * backed by the injected SharedPreferences, each under its own fixed key.
 */
package app.loyalty8

import android.content.SharedPreferences
import prefs.PreferenceDelegate

/**
 * Хранилище данных об уровне лояльности пользователя в SharedPreferences.
 */
class LoyaltyLevelPreferences(
    private val sharedPreferences: SharedPreferences,
) : LoyaltyLevelPreferencesSource {
    /**
     * Each property reads and writes under exactly one of these keys, so renaming a key loses
     * values already stored under the old one.
     */
    private companion object {
        const val KEY_LOYALTY_LEVEL_TAG = "ru.av.data.source.preferences.source.loyalty.level.LOYALTY_LEVEL_TAG"
        const val KEY_LOYALTY_LEVEL_COLOR = "ru.av.data.source.preferences.source.loyalty.level.LOYALTY_LEVEL_COLOR"
        const val KEY_LOYALTY_LEVEL_HEADER = "ru.av.data.source.preferences.source.loyalty.level.LOYALTY_LEVEL_HEADER"
        const val KEY_LOYALTY_LEVEL_COLOR_HEX = "ru.av.data.source.preferences.source.loyalty.level.LOYALTY_LEVEL_COLOR_HEX"
    }

    override var loyaltyLevelTag: String? by PreferenceDelegate(null, 4, KEY_LOYALTY_LEVEL_TAG)

    /**
     * Defaults to 0 when nothing is stored, while the three string properties default to null.
     */
    override var loyaltyLevelColor: Int by PreferenceDelegate(0, 1, KEY_LOYALTY_LEVEL_COLOR)

    override var loyaltyLevelHeader: String? by PreferenceDelegate(null, 4, KEY_LOYALTY_LEVEL_HEADER)

    override var loyaltyLevelColorHex: String? by PreferenceDelegate(null, 4, KEY_LOYALTY_LEVEL_COLOR_HEX)

    override fun getSharedPreferences(): SharedPreferences = sharedPreferences
}
