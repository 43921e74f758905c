/*
 * Sends a request one more time after a 412 response, reloading splash settings in between. The
 * settings repository is cast to SplashRepository and its splash config is observed, falling back
 * to a refresh signal and the loading relay on error. The resulting Boolean goes to confirmAdult,
 * and the chain is awaited while blocking.
 */
package network2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import javax.inject.Provider
import app.error3.Logger2
import okhttp3.Interceptor
import okhttp3.Response
import settings.SettingsRepository
import app.theme.mapping.SplashRepository

class TokenRefreshInterceptor constructor(
    private val settingsRepositoryProvider: Provider<SettingsRepository>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        // Fetched from the provider on every request, even when the response is not 412.
        val settingsRepository = settingsRepositoryProvider.get()

        // On 412 the settings are reloaded and the request is sent again
        if (response.code == 412) {
            synchronized(this) {
                try {
                    // The first response is closed before the retry so that its resources are
                    // released.
                    response.close()
                    (settingsRepository as SplashRepository).observeSplashConfig()
                        .onErrorResumeNext(RefreshChainFunction(settingsRepository, 0) as Function<Throwable, Single<Boolean>>)
                        .flatMapCompletable(RefreshChainFunction(settingsRepository, 1) as Function<Boolean, Completable>)
                        .blockingAwait()
                } catch (e: RuntimeException) {
                    Logger2.error(e)
                } finally {
                    // Runs whether reloading succeeded or failed, and its response is returned
                    // even if it is another 412.
                    response = chain.proceed(request)
                }
            }
        }
        return response
    }

}
