package exchangeinput

import actions.ConvertAction
import actions.SwapExchangeInputsAction
import app.events2.Action2
import bonuses.InputItem
import selrolin.ItemAction
import selrolin.ToggleExchangeMode

/**
 * A merged action mapper: [item] is what the lambda captured, [kind] which lambda it is. Kind 9 is
 * the exchange input row's: the amounts it converts become the screen's [ItemAction] in the row's
 * conversion, its swap button the screen's mode toggle.
 */
internal class InputAction(private val item: Any?, private val kind: Int) : (Action2) -> Action2? {
    override fun invoke(action: Action2): Action2? = when (action) {
        is ConvertAction -> ItemAction((item as InputItem).type, action.initial, action.target)
        SwapExchangeInputsAction -> ToggleExchangeMode
        else -> null
    }
}
