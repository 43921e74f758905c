package app.main.actions

import app.effects2.ErrorHandler

class ErrorHandlerFunction(
    private val receiver: ErrorHandler,
    private val mode: Int
): (Throwable) -> Unit {
    override fun invoke(value: Throwable) {
        // Every mode forwards the throwable to showError with a null second argument.
        when (mode) {
            else -> receiver.showError(value, null)
        }
    }
}
