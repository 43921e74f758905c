/*
 * Exposes the notification token as a nullable String property delegated to PreferenceDelegate
 * under a fixed key, and implements PreferencesProvider by returning the SharedPreferences it was
 * given.
 */
package app.preferences2

import android.content.SharedPreferences
import prefs.PreferenceDelegate

class NotificationTokenStore(private val preferences: SharedPreferences) : PreferencesProvider {
    private val notificationTokenDelegate = PreferenceDelegate<String?>(null, 4, KEY_NOTIFICATION_TOKEN)
    var notificationToken: String? by notificationTokenDelegate

    override fun getPreferences(): SharedPreferences {
        return preferences
    }

    companion object {
        private const val KEY_NOTIFICATION_TOKEN = "ru.av.data.source.preferences.source.notificationtoken.KEY_NOTIFICATION_TOKEN"
    }
}
