/*
 * Payment action carrying the payment method whose alert was clicked.
 */
package app.cartpayment.ui

import app.payment2.PaymentMethodUiModel

data class OnAlertClicked(val method: PaymentMethodUiModel) : PaymentAction()
