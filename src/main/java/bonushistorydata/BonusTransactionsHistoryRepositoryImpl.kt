package bonushistorydata

import android.content.SharedPreferences
import bonushistory.PelriFenHistoryRepository

/** The bonus operations' history; the operation still pending on the server is kept in [preferences]. */
class PelriFenHistoryRepositoryImpl(private val preferences: SharedPreferences) : PelriFenHistoryRepository {

    fun deletePendingOperation() {
        preferences.edit().remove(KEY_PENDING_OPERATION).apply()
    }

    private companion object {
        const val KEY_PENDING_OPERATION = "ru.av.data.source.preferences.source.bonushistory.PENDING_OPERATION"
    }
}
