/*
 * An Action that applies one Boolean according to kind: 0 emits it on the loading relay, 1 sets
 * the holiday theme, 2 emits it on the 18+ subject, and any other value stores it as the adult
 * flag.
 */
package app.theme.mapping

import app.settings8.AppSettingsPreferences
import io.reactivex.rxjava3.functions.Action

class SplashValueRunnable(
    private val repository: SplashRepository,
    private val value: Boolean,
    private val kind: Int
) : Action {
    override fun run() {
        when (kind) {
            0 -> repository.loadingRelay.onNext(value)
            1 -> (repository.preferencesSource as AppSettingsPreferences).let { pref ->
                pref.holidayThemeEnabled = value
            }
            2 -> repository.confirmed18PlusSubject.onNext(value)
            else -> (repository.preferencesSource as AppSettingsPreferences).isUserAdult = value
        }
    }
}
