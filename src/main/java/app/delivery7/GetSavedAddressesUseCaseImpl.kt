package app.delivery7

import featuretoggle.IsFeatureToggleEnabledUseCase
import profile.ProfileRepository

/**
 * Получение адресов, которые привязаны к профилю пользователя
 */
class GetSavedAddressesUseCaseImpl(
    val repository: ProfileRepository,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
)
