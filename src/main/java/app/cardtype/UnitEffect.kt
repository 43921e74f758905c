package app.cardtype

/** The card types list's bar asks to close the list (its back button). */
object UnitEffect : CardTypeAction()
