package usecase.punch

import data.loyalty.LoyaltyRepository

/** A punch card's details, as its screen loads them from [repository]. */
class GetPunchDetailsUseCase(val repository: LoyaltyRepository)
