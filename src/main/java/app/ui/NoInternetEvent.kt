package app.ui

import util.AppUtils

/** The payment SDK's no-internet screen's taps. */
sealed class NoInternetEvent : AppUtils() {
    /** Back to the payment methods: the payment is not retried. */
    object OnToPaymentMethodsClick : NoInternetEvent()

    /** The call that failed for want of a connection, once more. */
    object OnTryAgainClick : NoInternetEvent()
}
