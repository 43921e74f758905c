package app.ui.binding4

import app.events2.Action2

/** What the card addition rows report: the entered card number (plain or Aeroflot), its reset, the entered pin. */
sealed class FenvaTixAction : Action2 {
    data class EnteredCardNumberAction(val value: String) : FenvaTixAction()
    data class EnteredAeroflotNumberAction(val value: String) : FenvaTixAction()
    object ResetEnteredNumberAction : FenvaTixAction()
    data class EnteredPinAction(val value: String) : FenvaTixAction()
}
