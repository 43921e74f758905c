// Stand-in for the SberPay SDK's payment outcome (no registry serves the SDK): called members only.
package spay.sdk.api

/** How a SberPay payment ended, as the SDK hands it to the app's callback. */
sealed class PaymentResult {
    object Success : PaymentResult()
    class Error(val message: String? = null) : PaymentResult()
    object Cancel : PaymentResult()
    object Processing : PaymentResult()
}
