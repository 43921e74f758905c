/*
 * A function object that hands every error it receives to Logger2.e.
 */
package app.mainscreen

import app.error3.Logger2

class ErrorHandlerReference(kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Logger2.e(error)
}
