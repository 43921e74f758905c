/*
 * Pairs the auth and notification token repositories; AuthCheckFunction reads only the latter.
 */
package sessionsetup

import auth.AuthRepository
import app.notifications.NotificationTokenRepository

class AuthTokenRepositories(
    val authRepository: AuthRepository,
    val notificationTokenRepository: NotificationTokenRepository
 )
