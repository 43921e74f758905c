package bravovan

/** The user's loyalty feed: what the feed's screens and the sign-out take; loyaltyfeeddata.BravoVanRepositoryImpl is it. */
interface BravoVanRepository
