/*
 * Sends a throwable to the view model's handleError for index 0, and to Logger.e for every other
 * index.
 */
package app.cart6

import app.error3.Logger

class ThrowableHandlerReference(
    private val receiver: Any,
    private val index: Int,
) : (Throwable) -> Unit {

    @Suppress("CyclomaticComplexMethod")
    override fun invoke(p1: Throwable) {
        when (index) {
            // The receiver must match the index, a CartViewModel for 0 and a Logger otherwise, or
            // the cast throws.
            0 -> (receiver as CartViewModel).handleError(p1)
            1 -> (receiver as Logger).e(p1)
            2 -> (receiver as Logger).e(p1)
            else -> (receiver as Logger).e(p1)
        }
    }
}
