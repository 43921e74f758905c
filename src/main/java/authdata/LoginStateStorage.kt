package authdata

import android.content.SharedPreferences

/** Whether a user signed in on this device, kept beside the session's tokens. */
class LoginStateStorage(private val preferences: SharedPreferences) {

    fun putLoginState(isLoggedIn: Boolean) {
        preferences.edit().putBoolean(KEY_LOGIN_STATE, isLoggedIn).apply()
    }

    private companion object {
        const val KEY_LOGIN_STATE = "ru.av.data.source.preferences.source.auth.LOGIN_STATE"
    }
}
