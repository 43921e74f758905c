package settings

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The user's settings (subscriptions, theme) as the server keeps them.
 */
interface SettingsRepository {
    fun clearCache(): Completable
    fun observeSplashConfig(): Single<Boolean>
    fun observeConfirm18Plus(): Observable<Boolean>
    fun updateConfirm18Plus(confirm: Boolean, platform: Boolean): Completable
}
