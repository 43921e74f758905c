/*
 * Holds the profile repository and the feature toggle use case together.
 */
package profile4

import featuretoggle.IsFeatureToggleEnabledUseCase
import profile.ProfileRepository

class ProfileFeatureHolder(
    val userProfileRepository: ProfileRepository,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
)
