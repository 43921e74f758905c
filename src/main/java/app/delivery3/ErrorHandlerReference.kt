/*
 * Function object that forwards each throwable to the ErrorHandler's showError, passing null as
 * the second argument.
 */
package app.delivery3

import app.effects2.ErrorHandler

class ErrorHandlerReference(
    private val receiver: ErrorHandler
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        receiver.showError(e, null)
    }
}
