package app.anniversary

import avanniversary.AvAnniversaryRepository
import home.FeatureToggleRepository
import loyalty.BravoVanRepository

/**
 * Groups three repositories; homeFeedRepository is typed as FeatureToggleRepository.
 */
class PromoRepositories(
    val bravoVanRepository: BravoVanRepository,
    val avAnniversaryRepository: AvAnniversaryRepository,
    val homeFeedRepository: FeatureToggleRepository
)
