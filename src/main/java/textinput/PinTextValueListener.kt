package textinput

import loyalty.exchange.holders.ExchangeInputPinHolder
import selrolin.PendingInputChanged

/**
 * A merged pin listener: [holder] is what the lambda captured, [kind] which lambda it is. Kind 8 is
 * the exchange pin row's: each entered code goes to the screen as its pending input.
 */
class PinTextValueListener(private val holder: Any, private val kind: Int) : (Boolean, String) -> Unit {
    override fun invoke(complete: Boolean, value: String) {
        (holder as ExchangeInputPinHolder).actionProcessor.handle(PendingInputChanged(value))
    }
}
