package profile4

import reactive.ActionCompletable
import settings.SettingsRepository
import app.theme.mapping.SplashActionRunnable
import app.theme.mapping.SplashRepository

class SettingsSyncProvider(val settingsRepository: SettingsRepository) {
    fun getSyncAction(): ActionCompletable {
        // settingsRepository must also be a SplashRepository, or this cast throws
        // ClassCastException.
        val splashRepository = settingsRepository as SplashRepository
        return ActionCompletable(SplashActionRunnable(splashRepository, 1), 2)
    }
}
