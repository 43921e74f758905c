/*
 * Application settings backed by SharedPreferences. Each property reads and writes its own key
 * through a delegate. Splash configs use a Gson-based delegate that stores a JSON string.
 */
package app.settings8

import android.content.SharedPreferences
import com.google.gson.Gson
import app.splash2.SplashConfigPreferenceModel
import prefs.PreferenceDelegate

class AppSettingsPreferences(
    private val preferences: SharedPreferences,
    val gson: Gson
) : AppSettings {

    /**
     * The delegates read and write through this accessor, so every property shares the one
     * preferences instance.
     */
    override fun getPreferences(): SharedPreferences = preferences


    /**
     * Stored as JSON text rather than a primitive value.
     */
    override var splashConfigs: List<SplashConfigPreferenceModel>? by SplashConfigsDelegate(this)

    /**
     * The first PreferenceDelegate argument is the value returned when the key is absent, e.g.
     * null for the region code.
     */
    override var currentRegionCode: String? by PreferenceDelegate(null, 4, "ru.av.data.source.preferences.source.settings.CURRENT_REGION_CODE")
    override var holidayThemeEnabled: Boolean by PreferenceDelegate(true, 0, "ru.av.data.source.preferences.source.settings.KEY_HOLIDAY_THEME_ENABLED")
    /**
     * Zero is returned until an install time has been stored.
     */
    override var appInstallDateTimeMillis: Long by PreferenceDelegate(0L, 2, "ru.av.data.source.preferences.source.settings.KEY_APP_INSTALL_DATE_TIME_MILLIS")
    override var isFirstLaunch: Boolean by PreferenceDelegate(true, 0, "ru.av.data.source.preferences.source.settings.KEY_IS_FIRST_LAUNCH")
    override var isUserAdult: Boolean? by PreferenceDelegate(null, 3, "ru.av.data.source.preferences.source.settings.KEY_CONFIRM_18_PLUS")
    override var isOnboardingPassed: Boolean by PreferenceDelegate(false, 0, "ru.av.data.source.preferences.source.settings.KEY_IS_ONBOARDING_PASSED")
}
