package app.repository

import auth.AuthRepository
import app.feature.FeatureSource
import app.notifications.NotificationTokenRepository
import settings.SettingsRepository
import profile.ProfileRepository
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
