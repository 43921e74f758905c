package auth

import android.content.SharedPreferences
import prefs.SharedPreferencesHolder

/** The signed-in user's tokens, kept in their own preferences file. */
interface TokenPreferencesSource : SharedPreferencesHolder {

    val sharedPreferences: SharedPreferences

    var accessToken: String?

    var refreshToken: String?

    var expiresIn: Long

    override fun getPreferences(): SharedPreferences = sharedPreferences

    /** Forgets the tokens (a sign-out). */
    fun clear() {
        sharedPreferences.edit().clear().commit()
    }
}
