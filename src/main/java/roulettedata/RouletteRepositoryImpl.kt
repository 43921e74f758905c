package roulettedata

import android.content.SharedPreferences

/** The roulette game's data; its settings (the last game's) are kept in [rouletteStorage]. */
class RouletteRepositoryImpl(preferences: SharedPreferences) : RouletteRepository {

    val rouletteStorage = RouletteStorage(preferences)

    class RouletteStorage(private val preferences: SharedPreferences) {
        fun deleteRouletteSettings() {
            preferences.edit().remove(KEY_SETTINGS).apply()
        }
    }

    private companion object {
        const val KEY_SETTINGS = "ru.av.data.source.preferences.source.roulette.SETTINGS"
    }
}
