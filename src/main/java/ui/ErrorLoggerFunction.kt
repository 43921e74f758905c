/*
 * A Kotlin function value that passes each Throwable it receives to Logger2.e.
 */
package ui

import app.error3.Logger2

class ErrorLoggerFunction : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Logger2.e(e)
    }
}
