/*
 * Wraps a SplashActionRunnable on the settings repository in a Completable, so the action runs
 * once for each subscription, not when it is built.
 */
package profile4

import io.reactivex.rxjava3.core.Completable
import settings.SettingsRepository
import app.theme.mapping.SplashActionRunnable
import app.theme.mapping.SplashRepository

class SettingsSyncProvider(val settingsRepository: SettingsRepository) {
    fun getSyncAction(): Completable {
        // Requires the repository to also be a SplashRepository; otherwise ClassCastException.
        val splashRepository = settingsRepository as SplashRepository
        return Completable.fromAction(SplashActionRunnable(splashRepository, 1))
    }
}
