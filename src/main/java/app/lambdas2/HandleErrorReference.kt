/*
 * Function object that passes each error to ErrorHandler.showError with a null second argument.
 */
package app.lambdas2

import app.effects2.ErrorHandler

internal class HandleErrorReference(private val errorHandler: ErrorHandler) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        errorHandler.showError(error, null)
    }
}
