package app.startupdata

import app.settings8.AppSettingsPreferences
import banner.PersistentSplashConfig
import java.util.Date
import settings.SettingsRepository

/**
 * The settings the splash reads and writes: whether the start-up has completed (for this run) and the
 * stored splash images, of which the first valid now is shown.
 */
class StartupRepository(private val preferences: AppSettingsPreferences) : SettingsRepository {

    @Volatile
    var isStartupComplete: Boolean = false

    fun currentSplashConfig(): PersistentSplashConfig? {
        val now = Date()
        val config = preferences.splashConfigs?.firstOrNull { config ->
            val validity = config.validity
            (validity.from == null || !now.before(validity.from)) && (validity.to == null || now.before(validity.to))
        } ?: return null
        return PersistentSplashConfig(config, config.url.substringAfterLast('/'))
    }
}
