/*
 * Keeps the access token, refresh token and expiry value in the given SharedPreferences through
 * PreferenceDelegate properties, with null tokens and 0 expiry as defaults.
 */
package auth

import android.content.SharedPreferences
import prefs.PreferenceDelegate

class AuthTokenStorage(sharedPreferences: SharedPreferences) : TokenPreferencesSource {

    override val sharedPreferences: SharedPreferences = sharedPreferences

    override var accessToken: String? by PreferenceDelegate(null, 4, PREF_ACCESS_TOKEN)

    override var refreshToken: String? by PreferenceDelegate(null, 4, PREF_REFRESH_TOKEN)

    override var expiresIn: Long by PreferenceDelegate(0L, 2, PREF_EXPIRES_IN)

    companion object {

        // Each key is the concatenation of its two literals. Changing either part reads and writes
        // under a new key and leaves the stored values behind.
        private const val PREF_ACCESS_TOKEN = "ru.av.data" +
            ".source.preferences.source.auth.AUTH_TOKEN"
        private const val PREF_REFRESH_TOKEN = "ru.av.data.source" +
            ".preferences.source.auth.REFRESH_TOKEN"
        private const val PREF_EXPIRES_IN = "ru.av.data" +
            ".source.preferences.source.auth.TOKEN_EXPIRES_IN"
    }
}
