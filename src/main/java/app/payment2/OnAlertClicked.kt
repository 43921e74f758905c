/*
 * Payment event carrying one payment method model, compared by value.
 */
package app.payment2

data class OnAlertClicked(val method: PaymentMethodUiModel) : PaymentEvent()
