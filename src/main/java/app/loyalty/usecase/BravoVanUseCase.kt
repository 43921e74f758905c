package app.loyalty.usecase

import app.auth5.AuthRepository
import app.feed.mapping.PromoRepository

/** The loyalty feed's sources: the feed repository, reloaded on its trigger, and the sign-in state it follows. */
class BravoVanUseCase(
    val promoRepository: PromoRepository,
    val authRepository: AuthRepository
)
