package app.addresses.usecases

import android.content.Context
import banner.PersistentSplashConfig
import banner.SplashConfig
import io.reactivex.rxjava3.core.Single
import settings.SettingsRepository

/**
 * appContext is not stored; only settingsRepository is kept.
 */
class CacheSettings(appContext: Context, val settingsRepository: SettingsRepository) {

    /** The splash configs to show now and next ([CacheMapper]'s mode 0). */
    @Suppress("UNCHECKED_CAST")
    fun filterSplashConfigs(configs: List<SplashConfig>): List<SplashConfig> = CacheMapper(this, 0).apply(configs) as List<SplashConfig>

    /** The configs not kept yet, their images downloaded, once the files of configs no longer listed are gone ([CacheMapper]'s mode 1). */
    @Suppress("UNCHECKED_CAST")
    fun mergeSplashConfigs(configs: Pair<List<SplashConfig>, List<PersistentSplashConfig>>): Single<List<PersistentSplashConfig>> =
        CacheMapper(this, 1).apply(configs) as Single<List<PersistentSplashConfig>>
}
