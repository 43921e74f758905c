package app.repository

import app.auth.AuthRepository
import app.loyalty.FeatureSource
import app.notifications.NotificationTokenRepository
import app.settings.SettingsRepository
import app.profile.ProfileRepository
import app.security.SecurityRepository

/**
 * Bundle of repositories
 */
class RepositoryBundle(
	val authRepository: AuthRepository,
	val loyaltyLevelRepository: FeatureSource,
	val notificationTokenRepository: NotificationTokenRepository,
	val settingsRepository: SettingsRepository,
	val userProfileRepository: ProfileRepository,
	val securityRepository: SecurityRepository
)
