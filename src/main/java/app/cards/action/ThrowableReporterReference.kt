/*
 * Function object that forwards each throwable it receives to Logger2.e.
 */
package app.cards.action

import app.error3.Logger2

class ThrowableReporterReference : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Logger2.e(throwable)
}
