package dratavia

import logging.Logger

internal class ThrowableHandler : (Throwable) -> Unit {

	/**
	 * Stream errors are only logged, not rethrown or shown.
	 */
	override fun invoke(throwable: Throwable) {
		Logger.e(throwable)
	}
}
