package app.loyalty

import app.loyaltydata.LoyaltyLevelRepository

/** The current loyalty level; the splash's view model reads it from [repository]. */
class GetCurrentLoyaltyLevelUseCase(val repository: LoyaltyLevelRepository)
