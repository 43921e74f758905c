package app.loyalty.usecase

import app.feature.FeatureSource
import loyalty.LoyaltyRepository

/** The loyalty levels as the repository keeps them; the source handed in is the loyalty repository. */
class ObserveLoyaltyLevelsUseCase(val loyaltySource: FeatureSource) {
    operator fun invoke() = (loyaltySource as LoyaltyRepository).observeLoyaltyLevels()
}
