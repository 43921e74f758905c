package prefs

import android.content.SharedPreferences

/**
 * A store kept in SharedPreferences; PreferenceDelegate reads and writes its properties there.
 */
interface SharedPreferencesHolder {

    fun getPreferences(): SharedPreferences
}
