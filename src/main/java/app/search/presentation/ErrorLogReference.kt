/*
 * Error callback that hands each Throwable to Logger2.e.
 */
package app.search.presentation

import app.error3.Logger2

class ErrorLogReference(val variant: Int) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Logger2.e(error)
    }
}
