package app.maincard

/** Whether the user must pick a main card (`ScreenLoadFunction`'s step 0 calls it with the account's cards). */
class CheckMainCardSelectionRequiredUseCase
