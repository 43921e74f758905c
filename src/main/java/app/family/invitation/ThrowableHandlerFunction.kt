/*
 * Logs any throwable through Logger2.e; it serves as an Rx onError callback.
 */
package app.family.invitation

import app.error3.Logger2

class ThrowableHandlerFunction : Function1<Throwable, Unit> {
    override fun invoke(value: Throwable) = Logger2.e(value)
}
