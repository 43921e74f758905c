package app.delivery

import app.home.widget.IsFeatureToggleEnabledUseCase
import deliverytype.DeliveryTypeRepository

/**
 * Only carries the repository and the toggle use case, with no logic here.
 */
class DeliveryTypeFeatureGate (
        val deliveryTypeRepository: DeliveryTypeRepository,
        val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
)
