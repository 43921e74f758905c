/*
 * Payment action asking to switch to the given payment method.
 */
package app.cartpayment.ui

import app.payment2.PaymentMethodUiModel

data class ChangePaymentMode(val method: PaymentMethodUiModel) : PaymentAction()
