/*
 * Acts as a consumer whose `kind` selects the action. Kind 0 stores the address unwrapped from a
 * `ValueBox` into `presenter.router`. Other kinds check that the value is an `Action2` and then
 * call `removeListener` with a kind-1 state handler.
 */
package address.edit

import app.rx.operators.ValueBox
import app.user.model.UserAddress
import disposables.Action2
import functions.Consumer

class AddressEditSwitchConsumer(
    val presenter: AddressEditViewModel,
    val kind: Int
) : Consumer<Any?> {
    override fun accept(p1: Any?) {
        when (kind) {
            0 -> {
                val valueBox = p1 as ValueBox
                // A box holding null sets `router` to null.
                presenter.router = valueBox.value as UserAddress?
            }
            else -> {
                p1 as Action2
                presenter.removeListener(AddressEditStateHandler(presenter, 1))
            }
        }
    }
}
