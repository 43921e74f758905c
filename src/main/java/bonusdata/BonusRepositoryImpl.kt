package bonusdata

import android.content.SharedPreferences
import loyalty.BonusRepository

/** The user's bonus account: its properties in [preferences] and the account itself ([bonusAccountStorage]). */
open class BonusRepositoryImpl(private val preferences: SharedPreferences) : BonusRepository {

    open val bonusAccountStorage = BonusAccountStorage(preferences)

    /** Forgets when the account was last updated. */
    fun deleteBonusProperties() {
        preferences.edit().remove(KEY_UPDATED_AT).apply()
    }

    open class BonusAccountStorage(private val preferences: SharedPreferences) {
        open fun removeBonusAccount() {
            preferences.edit().remove(KEY_ACCOUNT).apply()
        }
    }

    private companion object {
        const val KEY_UPDATED_AT = "ru.av.data.source.preferences.source.bonus.UPDATED_AT"
        const val KEY_ACCOUNT = "ru.av.data.source.preferences.source.bonus.ACCOUNT"
    }
}
