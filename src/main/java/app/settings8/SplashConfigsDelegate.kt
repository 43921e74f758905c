package app.settings8

import banner.SplashConfig
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import prefs.SharedPreferencesHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SplashConfigsDelegate(private val settings: AppSettingsPreferences) :
    ReadWriteProperty<SharedPreferencesHolder, List<SplashConfig>?> {

    override fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): List<SplashConfig>? {
        // A missing key gives null, and malformed JSON is also swallowed to null instead of
        // throwing.
        return thisRef.getPreferences().getString("ru.av.data.source.preferences.source.settings.KEY_SPLASH_ANIMATIONS", null)?.let {
            try {
                // The TypeToken keeps the generic element type, so Gson builds SplashConfig
                // objects rather than maps.
                val type = object : TypeToken<List<SplashConfig>>() {}.type
                settings.gson.fromJson(it, type) as List<SplashConfig>?
            } catch (e: JsonSyntaxException) {
                null
            }
        }

    }

    override fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: List<SplashConfig>?) {
        with(thisRef.getPreferences().edit()) {
            // Storing a null string removes the key, so the next read returns null.
            putString("ru.av.data.source.preferences.source.settings.KEY_SPLASH_ANIMATIONS", value?.let { settings.gson.toJson(it) })
            // apply() commits to disk asynchronously.
            apply()
        }
    }
}
