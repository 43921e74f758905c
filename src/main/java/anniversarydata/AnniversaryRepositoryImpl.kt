package anniversarydata

import android.content.SharedPreferences
import loyalty.AnniversaryRepository

/** The user's anniversary; what was last shown of it is kept in [anniversaryStorage]. */
class AnniversaryRepositoryImpl(preferences: SharedPreferences) : AnniversaryRepository {

    val anniversaryStorage = AnniversaryStorage(preferences)

    class AnniversaryStorage(private val preferences: SharedPreferences) {
        fun removeAnniversary() {
            preferences.edit().remove(KEY_ANNIVERSARY).apply()
        }
    }

    private companion object {
        const val KEY_ANNIVERSARY = "ru.av.data.source.preferences.source.anniversary.ANNIVERSARY"
    }
}
