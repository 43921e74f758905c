/*
 * A CheckoutState variant that carries only the throwable behind it.
 */
package app.checkout4

data class BlockingError(val throwable: Throwable) : CheckoutState()
