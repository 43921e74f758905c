/*
 * Logs each throwable it is invoked with through Logger2 and does nothing else.
 */
package app.dispatch3

import app.error3.Logger2

class ErrorHandlerFunction : (Throwable) -> Unit {
    override fun invoke(p0: Throwable) {
        Logger2.e(p0)
    }
}
