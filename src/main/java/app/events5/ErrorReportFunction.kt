/*
 * Error callback that logs every Throwable it receives through Logger2.e.
 */
package app.events5

import app.error3.Logger2

class ErrorReportFunction(val mode: Int) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger2.e(e)
    }
}
