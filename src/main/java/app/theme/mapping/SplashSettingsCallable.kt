/*
 * A Callable whose kind chooses what it reads from the repository's settings preferences: kind 0
 * rebuilds the stored splash models as PersistentSplashConfig items, and any other kind returns
 * the onboarding-passed flag.
 */
package app.theme.mapping

import app.settings8.AppSettingsPreferences
import banner.PersistentSplashConfig
import banner.SplashConfig
import app.content.Validity
import java.util.Date
import java.util.concurrent.Callable

class SplashSettingsCallable(
    private val repository: SplashRepository,
    private val kind: Int
) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        0 -> {
            // Millisecond bounds are turned back into Date objects, and a missing stored list
            // yields an empty list rather than null.
            val pref = repository.preferencesSource as AppSettingsPreferences
            (pref.splashConfigs?.map { model ->
                PersistentSplashConfig(
                    config = SplashConfig(
                        url = model.url,
                        validity = Validity(
                            from = Date(model.validFrom),
                            to = Date(model.validTo)
                        )
                    ),
                    filename = model.filename
                )
            }) ?: emptyList<PersistentSplashConfig>()
        }
        else -> {
            val pref = repository.preferencesSource as AppSettingsPreferences
            pref.isOnboardingPassed
        }
    }
}
