package app.bonus

import loyalty.BonusRepository

/** Refreshes the bonus account from the server through [repository] (`ScreenLoadFunction`'s step 1 and the loyalty tab read it). */
class FetchBonusAccountUseCase(val repository: BonusRepository)
