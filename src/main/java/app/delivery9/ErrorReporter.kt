/*
 * Forwards every throwable it is invoked with to Logger2.error.
 */
package app.delivery9

import app.error3.Logger2

class ErrorReporter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger2.error(e)
    }
}
