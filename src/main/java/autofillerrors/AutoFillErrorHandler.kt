package autofillerrors

import app.error3.Logger2

/** A code that could not be handed to the code screen is only logged: the user types it. */
class AutoFillErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Logger2.e(error)
}
