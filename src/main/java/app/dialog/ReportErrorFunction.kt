/*
 * Error callback handing each received Throwable to Logger2.e.
 */
package app.dialog

import app.error3.Logger2

class ReportErrorFunction2 : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Logger2.e(error)
    }
}
