package app.loyalty8

import android.content.SharedPreferences
import app.loyalty.level.LoyaltyLevel
import app.loyalty.level.LoyaltyStatus
import prefs.SharedPreferencesHolder

/** The user's current loyalty level as last loaded, kept for when no levels are in memory ([LoyaltyLevelPreferences]). */
interface LoyaltyLevelPreferencesSource : SharedPreferencesHolder {
    var loyaltyLevelTag: String?
    var loyaltyLevelColor: Int
    var loyaltyLevelHeader: String?
    var loyaltyLevelColorHex: String?

    fun getSharedPreferences(): SharedPreferences

    override fun getPreferences(): SharedPreferences = getSharedPreferences()

    /** Keeps the header and colour of the current level of [levels]; with none current, what was kept is dropped. */
    fun saveCurrentLevel(levels: List<LoyaltyLevel>) {
        val current = levels.firstOrNull { it.status == LoyaltyStatus.CURRENT }
        loyaltyLevelHeader = current?.header
        loyaltyLevelColorHex = current?.backgroundColor
    }
}
