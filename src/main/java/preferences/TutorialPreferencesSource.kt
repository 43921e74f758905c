package preferences

import android.content.SharedPreferences
import tutorialtypes.TutorialType

/** The tutorials' shown flags, one a tutorial type, kept in the app's preferences. */
class TutorialPreferencesSource(private val preferences: SharedPreferences) {

    fun isShown(type: TutorialType): Boolean = preferences.getBoolean(type.name, false)

    fun setShown(type: TutorialType, shown: Boolean) = preferences.edit().putBoolean(type.name, shown).apply()
}
