/*
 * Error callback for the view model's subscriptions that logs each throwable through Logger2.
 */
package dratavia

import app.error3.Logger2

internal class ThrowableHandler : (Throwable) -> Unit {

	override fun invoke(throwable: Throwable) {
		Logger2.e(throwable)
	}
}
