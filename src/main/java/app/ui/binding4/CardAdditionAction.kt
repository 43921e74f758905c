package app.ui.binding4

import app.events2.Action2

/** What the card addition rows report: the entered card number (plain or Aeroflot), its reset, the entered pin. */
sealed class CardAdditionAction : Action2 {
    data class EnteredCardNumberAction(val value: String) : CardAdditionAction()
    data class EnteredAeroflotNumberAction(val value: String) : CardAdditionAction()
    object ResetEnteredNumberAction : CardAdditionAction()
    data class EnteredPinAction(val value: String) : CardAdditionAction()
}
