package app.checkout.validation

import app.checkout.model.UiModelBase
import app.checkout.state.CheckoutAction

/** Applies a checkout edit to the section it changes and checks it: the section as it is now. */
interface ValidationStrategy {
    fun validate(action: CheckoutAction, itemToModify: UiModelBase): UiModelBase
}
