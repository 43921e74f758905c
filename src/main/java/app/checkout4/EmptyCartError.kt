/*
 * A CheckoutState variant with an order code, which may be null, and its NetworkApiException.
 */
package app.checkout4

import network.error.NetworkApiException

data class EmptyCartError(val orderCode: String?, val throwable: NetworkApiException) : CheckoutState()
