/*
 * Groups three repositories in one object; homeFeedRepository is typed as FeatureToggleRepository,
 * not a feed repository.
 */
package app.anniversary

import avanniversary.AvAnniversaryRepository
import home.FeatureToggleRepository
import loyalty.LoyaltyFeedRepository

class PromoRepositories(
    val loyaltyFeedRepository: LoyaltyFeedRepository,
    val avAnniversaryRepository: AvAnniversaryRepository,
    val homeFeedRepository: FeatureToggleRepository
)
