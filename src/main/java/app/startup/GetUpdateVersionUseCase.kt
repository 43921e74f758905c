package app.startup

import api.SettingApi
import app.rx.operators.ValueBox
import app.update2.UpdateVersionInfoNetworkData
import app.updatesource.UpdateSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.exceptions.CompositeException

/**
 * Asks the server whether [appVersion] must be updated: the notice it answers, or none when it answers
 * with no content (the version is recent enough).
 */
class GetUpdateVersionUseCase(
    private val settingApi: SettingApi,
    private val appVersion: String,
) {
    operator fun invoke(source: UpdateSource): Single<ValueBox<UpdateVersionInfoNetworkData?>> =
        settingApi.getVersion(appVersion)
            .map { ValueBox<UpdateVersionInfoNetworkData?>(it) }
            // Retrofit's Single ends with no element on an empty answer (204); the network adapter may
            // wrap that with the error of its report.
            .onErrorResumeNext { error ->
                val causes = if (error is CompositeException) error.exceptions else listOf(error)
                if (causes.any { it is NoSuchElementException }) Single.just(ValueBox(null)) else Single.error(error)
            }
}
