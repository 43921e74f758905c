package network2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import banner.PersistentSplashConfig
import app.theme.mapping.SplashRepository

internal class RefreshChainFunction(
    private val settingsRepository: SplashRepository,
    private val mode: Int
) : Function<Any, Any> {

    /**
     * The result type depends on mode, and callers cast this function to the matching signature.
     */
    override fun apply(t: Any): Any {
        return when (mode) {
            // Used as an error fallback: it signals a refresh (SplashActionRunnable's kind 0), then
            // waits for the relay's first item, and fails if the relay completes empty.
            0 -> Completable.fromAction { settingsRepository.refreshRelay.onNext(Unit) }.andThen(
                settingsRepository.loadingRelay,
            ).firstOrError()
            // Mode 1 expects a Boolean and mode 2 and above expect a List, or the cast throws.
            1 -> settingsRepository.settingsNetworkSource.ageConfirmationApi.confirmAdult(t as Boolean)
            else -> Completable.fromAction { settingsRepository.storeSplashConfigs(t as List<PersistentSplashConfig>) }
        }
    }
}
