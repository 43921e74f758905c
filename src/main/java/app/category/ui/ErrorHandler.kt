/*
 * Works as a Throwable callback: type 2 passes the error, with null, to the CategoryViewModel's
 * errorHandler, and every other type only logs it.
 */
package app.category.ui

import app.error3.Logger

class ErrorHandler<T>(private val handler: T, val type: Int) : (Throwable) -> Unit {


    override fun invoke(t: Throwable) {
        when (type) {
            0, 1 -> Logger.error(t)
            2 -> (handler as CategoryViewModel).errorHandler.handle(t, null)
            else -> Logger.error(t)
        }
    }
}
