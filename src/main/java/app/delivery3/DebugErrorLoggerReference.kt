/*
 * Function object that logs each throwable it receives to Logger2 at debug level.
 */
package app.delivery3

import app.error3.LogLevel
import app.error3.Logger2

class DebugErrorLoggerReference : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger2.log(LogLevel.DEBUG, throwable, null)
    }
}
