/*
 * Fulfils PreferencesProvider by returning the same SharedPreferences instance it was constructed
 * with.
 */
package app.prefs

import android.content.SharedPreferences

class SharedPreferencesStore(private val sharedPreferences: SharedPreferences) : PreferencesProvider {
    override fun getPreferences(): SharedPreferences {
        return sharedPreferences
    }
}
