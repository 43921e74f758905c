/*
 * Function object that passes each throwable it receives to Logger2.error.
 */
package app.error

import app.error3.Logger2

class ErrorLoggerReference : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger2.error(throwable)
    }
}
