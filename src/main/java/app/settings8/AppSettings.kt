package app.settings8

import app.splash2.SplashConfigPreferenceModel
import prefs.SharedPreferencesHolder

/** The app's own settings, kept on the device: region, theme, first launch, onboarding, age and splash images. */
interface AppSettings : SharedPreferencesHolder {
    var splashConfigs: List<SplashConfigPreferenceModel>?
    var currentRegionCode: String?
    var holidayThemeEnabled: Boolean
    var appInstallDateTimeMillis: Long
    var isFirstLaunch: Boolean
    var isUserAdult: Boolean?
    var isOnboardingPassed: Boolean
}
