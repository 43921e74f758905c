package app.loyalty.usecase

import app.feature.FeatureSource
import loyalty.LoyaltyRepository

/** Fetches the loyalty levels again; the source handed in is the loyalty repository. */
class ReloadLoyaltyLevelsUseCase(val loyaltySource: FeatureSource) {
    internal val loyaltyRepository: LoyaltyRepository get() = loyaltySource as LoyaltyRepository
}
