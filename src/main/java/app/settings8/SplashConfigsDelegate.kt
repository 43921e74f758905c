/*
 * Delegate that stores the splash config list as a JSON string under one preferences key. Reads
 * parse it back with Gson and writes serialize it.
 */
package app.settings8

import app.splash2.SplashConfigPreferenceModel
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import prefs.SharedPreferencesHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SplashConfigsDelegate(private val settings: AppSettingsPreferences) :
    ReadWriteProperty<SharedPreferencesHolder, List<SplashConfigPreferenceModel>?> {

    override fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): List<SplashConfigPreferenceModel>? {
        // A missing key returns null without invoking Gson.
        return thisRef.getPreferences().getString("ru.av.data.source.preferences.source.settings.KEY_SPLASH_ANIMATIONS", null)?.let {
            try {
                // The TypeToken keeps the generic element type, so Gson builds SplashConfigPreferenceModel
                // objects rather than maps.
                val type = object : TypeToken<List<SplashConfigPreferenceModel>>() {}.type
                settings.gson.fromJson(it, type) as List<SplashConfigPreferenceModel>?
            } catch (e: JsonSyntaxException) {
                null
            }
        }

    }

    /**
     * Preferences come from thisRef, but serialization uses the Gson held by settings.
     */
    override fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: List<SplashConfigPreferenceModel>?) {
        with(thisRef.getPreferences().edit()) {
            // Assigning null stores a null string, which SharedPreferences treats as removing the
            // key.
            putString("ru.av.data.source.preferences.source.settings.KEY_SPLASH_ANIMATIONS", value?.let { settings.gson.toJson(it) })
            // apply commits in memory at once and writes to disk asynchronously, without reporting
            // failure.
            apply()
        }
    }
}
