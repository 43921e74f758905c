package bonushistorydata

import android.content.SharedPreferences
import bonushistory.BonusTransactionsHistoryRepository

/** The bonus operations' history; the operation still pending on the server is kept in [preferences]. */
class BonusTransactionsHistoryRepositoryImpl(private val preferences: SharedPreferences) : BonusTransactionsHistoryRepository {

    fun deletePendingOperation() {
        preferences.edit().remove(KEY_PENDING_OPERATION).apply()
    }

    private companion object {
        const val KEY_PENDING_OPERATION = "ru.av.data.source.preferences.source.bonushistory.PENDING_OPERATION"
    }
}
