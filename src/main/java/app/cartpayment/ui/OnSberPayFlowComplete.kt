package app.cartpayment.ui

/**
 * Payment action raised when that flow finishes, keyed by orderCode: the SDK's refusal when the payment failed.
 */
data class OnSberPayFlowComplete(val orderCode: String, val refusal: String? = null) : PaymentAction()
