/*
 * Profile values kept in the given SharedPreferences. getPreferences returns that instance, so the
 * PreferenceDelegate-backed userId and usersWithCancelledChat read and write through it under
 * fixed keys, each defaulting to null.
 */
package profile5

import android.content.SharedPreferences
import prefs.PreferenceDelegate
import prefs.SharedPreferencesHolder

class ProfilePreferences(val sharedPreferences: SharedPreferences) : SharedPreferencesHolder {

    override fun getPreferences(): SharedPreferences = sharedPreferences

    var userId: String? by PreferenceDelegate(null, 4, "ru.av.data.source.preferences.source.profile.KEY_USER_ID")

    var usersWithCancelledChat: Set<String>? by PreferenceDelegate(
        null,
        5,
        "ru.av.data.source.preferences.source.ru.av.data.repository.settings.USERS_WITH_CANCELLED_CHAT_IDS"
    )

}
