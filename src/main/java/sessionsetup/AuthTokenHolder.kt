package sessionsetup

import auth.AuthRepository
import app.notifications.NotificationTokenRepository

/**
 * This is a plain class, not a data class, so equality is by reference.
 */
class AuthTokenHolder(
    val authRepository: AuthRepository,
    val notificationTokenRepository: NotificationTokenRepository
)
