package app.loyalty.usecase

import auth.AuthRepository
import bravovan.LoyaltyFeedRepository

/**
 * The loyalty feed's sources: the feed repository (the app's `app.feed.mapping.PromoRepository`,
 * reloaded on its trigger) and the sign-in state it follows.
 */
class LoyaltyFeedUseCase(
    val promoRepository: LoyaltyFeedRepository,
    val authRepository: AuthRepository
)
