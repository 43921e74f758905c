/*
 * Keeps the search history as one JSON array of strings in a single SharedPreferences string
 * entry. Gson converts it on every read and write.
 */
package app.searchhistory

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import prefs.PreferenceDelegate

class SearchHistoryPreferences(
    val sharedPreferences: SharedPreferences,
    val gson: Gson
) : SearchHistoryStore {

    private var _searchHistory: String?
            by PreferenceDelegate(null, 4, "ru.av.data.source.preferences.source.searchhistory.KEY_SEARCH_HISTORY")

    override fun getPreferences() = sharedPreferences

    /**
     * With nothing stored, the empty string is parsed instead, which Gson returns as null; that is
     * why callers apply orEmpty().
     */
    fun readHistory(): List<String>? = gson.fromJson<List<String>>(
        _searchHistory.orEmpty(),
        object : TypeToken<List<String>>() {}.type
    )

    fun writeHistory(history: List<String>) {
        _searchHistory = gson.toJson(history)
    }
}
