package app.bonus

/** Refreshes the bonus account from the server (`ScreenLoadFunction`'s step 1 reads its repository). */
class FetchBonusAccountUseCase
