/*
 * Stores a fixed JSON string under a fixed key in shared preferences.
 */
package edna.chatcenter.ui.visual.controllers

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

class PreferenceSaver2(private val preferences: SharedPreferences, private val key: String, private val json: String) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The commit call blocks the calling thread until the write finishes.
        preferences.edit().putString(key, json).commit()
    }
}
