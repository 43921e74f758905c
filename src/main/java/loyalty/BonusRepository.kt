package loyalty

/** The user's bonus account (balance, exchange): what the screens and the sign-out take; the data part holds its implementation. */
interface BonusRepository
