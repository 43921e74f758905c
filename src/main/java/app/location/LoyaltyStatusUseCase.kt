package app.location

import featuretoggle.IsFeatureToggleEnabledUseCase
import profile.ProfileRepository

/**
 * Holds the profile repository and feature-toggle check; defines no behaviour itself.
 */
class LoyaltyStatusUseCase(
    val repository: ProfileRepository,
    val isFeatureToggleEnabledUseCase : IsFeatureToggleEnabledUseCase,
)
