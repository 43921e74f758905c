/*
 * Shows every error it receives through the cart error handler, with a null second argument.
 */
package app.cart6

import app.effects2.ErrorHandler

class ErrorConsumer(
    private val cartErrorHandler: ErrorHandler,
) : io.reactivex.rxjava3.functions.Consumer<Throwable> {

    override fun accept(t: Throwable) {
        cartErrorHandler.showError(t, null)
    }
}
