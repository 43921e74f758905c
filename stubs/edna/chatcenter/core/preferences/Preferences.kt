// Stand-in for the chat SDK's preferences (the SDK is not served by any registry):
// two SharedPreferences files and a RAM cache, as the tree's chat code reads them.
package edna.chatcenter.core.preferences

import android.content.Context
import android.content.SharedPreferences
import edna.chatcenter.core.main.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.ConcurrentHashMap

class Preferences(private val context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences(MAIN_FILE, Context.MODE_PRIVATE)
    val eternalPreferences: SharedPreferences = context.getSharedPreferences(ETERNAL_FILE, Context.MODE_PRIVATE)
    val coroutineScope = CoroutineScope(Dispatchers.IO)

    fun edit(): SharedPreferences.Editor = sharedPreferences.edit()

    fun removeSharedPreferencesFiles() {
        context.deleteSharedPreferences(MAIN_FILE)
    }

    enum class PreferencesType { MAIN, ETERNAL }

    companion object {
        private const val MAIN_FILE = "edna_chat_preferences"
        private const val ETERNAL_FILE = "edna_chat_eternal_preferences"
        private const val FCM_TOKEN = "FCM_TOKEN"
        private const val HCM_TOKEN = "HCM_TOKEN"
        private val ram = ConcurrentHashMap<String, String>()

        private fun tokens(): SharedPreferences =
            ContextHolder.context.getSharedPreferences(ETERNAL_FILE, Context.MODE_PRIVATE)

        fun saveFCMToken(token: String) { tokens().edit().putString(FCM_TOKEN, token).apply() }
        fun saveHCMToken(token: String) { tokens().edit().putString(HCM_TOKEN, token).apply() }
        fun getFCMToken(): String? = tokens().getString(FCM_TOKEN, null)
        fun getHCMToken(): String? = tokens().getString(HCM_TOKEN, null)

        fun savePreferenceToRam(key: String, value: String?) {
            if (value == null) ram.remove(key) else ram[key] = value
        }

        /** The value kept in RAM, or an empty string. */
        fun getPreferenceFromRam(key: String): String = ram[key] ?: ""

        fun clearRamPreferences() { ram.clear() }
    }
}
