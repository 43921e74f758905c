package sessionsetup

import auth.AuthRepository
import app.notifications.NotificationTokenRepository
import io.reactivex.rxjava3.core.Completable

/**
 * This is a plain class, not a data class, so equality is by reference.
 */
class AuthTokenHolder(
    val authRepository: AuthRepository,
    val notificationTokenRepository: NotificationTokenRepository
) {
    /** Registers a new push token of this device. */
    operator fun invoke(token: String): Completable = notificationTokenRepository.registerToken(token)
}
