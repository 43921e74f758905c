package selrolin

import app.events2.Action2
import bonus.account.ConversionRequest

/** What the bonus exchange screen's view model handles. */
sealed interface BonusesExchangeAction : Action2

/** The exchange direction is swapped. */
object ToggleExchangeMode : BonusesExchangeAction

/** The amounts entered for [mode]: [firstAmount] of the currency converted from, [secondAmount] of the other. */
data class ItemAction(val mode: ConversionRequest, val firstAmount: Int?, val secondAmount: Int?) : BonusesExchangeAction

/** The code entered so far. */
data class PendingInputChanged(val input: String) : BonusesExchangeAction

/** The exchange's main button: the entered amounts are converted. */
object SubmitExchange : BonusesExchangeAction

/** The error on show is dismissed. */
object DismissError : BonusesExchangeAction

/** A message to show the user. */
data class ShowMessageAction(val message: String) : BonusesExchangeAction
