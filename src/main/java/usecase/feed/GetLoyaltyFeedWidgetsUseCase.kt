package usecase.feed

import data.loyalty.LoyaltyRepository

/** The loyalty feed's widgets, as the punch card details load them from [repository]. */
class GetLoyaltyFeedWidgetsUseCase(val repository: LoyaltyRepository)
