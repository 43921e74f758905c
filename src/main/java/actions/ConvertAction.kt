package actions

import app.events2.Action2
import bonus.account.ConversionRequest

/** The exchange input's amounts: [initial] of the currency converted from, [target] what it gives. */
data class ConvertAction(val initial: Int, val target: Int, val dataType: ConversionRequest) : Action2

/** The exchange input's swap button. */
object SwapExchangeInputsAction : Action2
