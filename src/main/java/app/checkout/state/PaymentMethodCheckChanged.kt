/*
 * Checkout action reporting that the check state of the given payment method changed.
 */
package app.checkout.state

import app.payment2.PaymentMethodUiModel

data class PaymentMethodCheckChanged(val method: PaymentMethodUiModel) :
    CheckoutAction() {

}
