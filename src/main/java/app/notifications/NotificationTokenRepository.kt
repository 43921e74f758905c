package app.notifications

import io.reactivex.rxjava3.core.Completable

/**
 * The push token of this device as the server knows it (registered after sign-in, dropped at log out).
 */
interface NotificationTokenRepository {
    fun registerToken(token: String): Completable
}
