package app.cartpayment.ui

/**
 * Payment action raised when that flow finishes, keyed by orderCode.
 */
data class OnSberPayFlowComplete(val orderCode: String) : PaymentAction()
