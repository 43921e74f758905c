/*
 * Serves as an Rx function over a push token string. In mode 1 it returns a Boolean telling
 * whether the token differs from the stored one. Otherwise it returns a Completable that calls the
 * settings API.
 */
package notificationtoken

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import app.network.config.NotificationsTokenRegistrationRequestParams
import app.preferences2.NotificationTokenStore

/**
 * [mode] 0 registers the token and stores it, 1 checks whether the token differs
 * from the stored one, any other value only sends the token.
 */
class NotificationTokenFunction(
    private val sources: NotificationTokenSources,
    private val mode: Int
) : Function<Any, Any> {
    /**
     * The input must be a String, or the cast throws. The return type is Any, so callers cast the
     * result to Boolean or Completable.
     */
    override fun apply(o: Any): Any = when (mode) {
        1 -> {
            val notificationToken = o as String
            (sources.preferencesSource as NotificationTokenStore).notificationToken != notificationToken
        }
        else -> requestToken((o as String))
    }

    private fun requestToken(id: String): Completable = when (mode) {
        // The token is stored only after the create call completes; if the request fails, andThen
        // never runs and the stored token stays unchanged.
        0 -> sources
            .networkSource
            .settingsApi
            .createNotificationToken(NotificationsTokenRegistrationRequestParams(id))
            .andThen(Completable.fromAction({ (sources.preferencesSource as NotificationTokenStore).notificationToken = id }))
        else -> sources
            .networkSource
            .settingsApi
            .updateNotificationToken(NotificationsTokenRegistrationRequestParams(id))
    }
}
