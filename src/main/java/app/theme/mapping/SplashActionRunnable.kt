/*
 * An RxJava Action whose kind picks one start-up step on a SplashRepository: 0 emits a refresh
 * signal, 1 marks onboarding passed, 2 handles the first launch, and any other value records the
 * install time.
 */
package app.theme.mapping

import analytics.AnalyticsManager
import app.settings8.AppSettingsPreferences
import io.reactivex.rxjava3.functions.Action
import rewards.model.RewardWrapper

class SplashActionRunnable(
    private val repository: SplashRepository,
    private val kind: Int
) : Action {
    override fun run() {
        when (kind) {
            0 -> repository.refreshRelay.onNext(Unit)
            1 -> (repository.preferencesSource as AppSettingsPreferences).let { pref ->
                pref.isOnboardingPassed = true
            }
            2 -> (repository.preferencesSource as AppSettingsPreferences).let { pref ->
                if (pref.isFirstLaunch) {
                    AnalyticsManager.track(RewardWrapper(20))
                    // The flag is cleared right after tracking, so the reward event is sent only
                    // on a launch that still sees it true.
                    pref.isFirstLaunch = false
                }
            }
            else -> (repository.preferencesSource as AppSettingsPreferences).let { pref ->
                if (pref.appInstallDateTimeMillis == 0L) {
                    // Zero means no install time is stored yet, so a time already stored is never
                    // overwritten.
                    pref.appInstallDateTimeMillis = System.currentTimeMillis()
                }
            }
        }
    }
}
