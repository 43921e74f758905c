/*
 * Exposes the given shared preferences as a settings repository. It also keeps three auth values
 * in those preferences through preference delegates: the last SMS request time, the last phone
 * number and the number of SMS send tries.
 */
package app.auth2

import android.content.SharedPreferences
import prefs.PreferenceDelegate

class AuthPreferencesImpl(private val sharedPreferences: SharedPreferences) : SettingsRepository {

    internal var lastSmsRequestTimeStamp: Long by PreferenceDelegate (-1L, 2, "ru.av.data.source.preferences.source.auth.LAST_SMS_REQUEST_TIMESTAMP")
    internal var lastPhone: String? by PreferenceDelegate(null, 4, "ru.av.data.source.preferences.source.auth.USER_PHONE")
    internal var sendSmsTries: Int by PreferenceDelegate(-1, 1, "ru.av.data.source.preferences.source.auth.SEND_SMS_TRIES")

    override fun getPreferences(): SharedPreferences {
        return sharedPreferences
    }
}
