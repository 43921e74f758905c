/*
 * Carries the delivery type, auth, feature toggle and settings repositories together as four
 * read-only constructor properties.
 */
package homefeed

import auth.AuthRepository
import delivery.DeliveryTypeRepository
import feed.FeatureToggleRepository
import settings.SettingsRepository

class RepositoryBundle(
    val deliveryTypeRepository: DeliveryTypeRepository,
    val authRepository: AuthRepository,
    val homeFeedRepository: FeatureToggleRepository,
    val settingsRepository: SettingsRepository
)
