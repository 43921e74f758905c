package app.lambdas3

import app.cartalert.AlertClicked
import app.events2.Action2
import selrolin.ExchangeLinkClicked

/**
 * A merged action mapper: [value] is what the lambda captured, [kind] which lambda it is. Kind 7 is
 * the exchange screen's pin alert: its button opens the partner's account page ([value], a url).
 * The other kinds come in with their callers.
 */
class PinCodeAction(private val value: Any?, private val kind: Int) : (Action2) -> Action2? {
    override fun invoke(action: Action2): Action2? = when (kind) {
        7 -> if (action is AlertClicked) ExchangeLinkClicked(value as String) else null
        else -> throw IllegalStateException("PinCodeAction kind $kind")
    }
}
