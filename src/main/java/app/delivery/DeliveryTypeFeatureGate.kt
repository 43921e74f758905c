/*
 * Bundles a delivery type repository with the feature toggle use case as two public properties and
 * has no logic.
 */
package app.delivery

import featuretoggle.IsFeatureToggleEnabledUseCase
import deliverytype.DeliveryTypeRepository

class DeliveryTypeFeatureGate (
        val deliveryTypeRepository: DeliveryTypeRepository,
        val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
)
