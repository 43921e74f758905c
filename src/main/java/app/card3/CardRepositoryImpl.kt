package app.card3

import android.content.SharedPreferences
import api.CardsApi
import loyalty.CardRepository

class CardRepositoryImpl(val cardApi: CardsApi, preferences: SharedPreferences):CardRepository{

    /** When the cards were last refreshed, kept in the app's preferences. */
    val cardStorage = CardStorage(preferences)

    class CardStorage(private val preferences: SharedPreferences) {
        fun deleteRefreshProperties() {
            preferences.edit().remove(KEY_REFRESHED_AT).apply()
        }
    }

    companion object{
        /**
         * Set of HTTP status codes: 404 Not Found and 406 Not Acceptable.
         */
        val ignoredStatusCodes = setOf(404, 406)

        private const val KEY_REFRESHED_AT = "ru.av.data.source.preferences.source.cards.REFRESHED_AT"
    }

}
