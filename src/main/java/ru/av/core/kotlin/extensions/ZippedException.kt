package ru.av.core.kotlin.extensions

import errors.describeThrowable

import io.reactivex.rxjava3.exceptions.CompositeException

/**
 * Thrown by safeZip when **one** or **more** of the upstreams throws an exception.
 */
class ZippedException(
    /**
     * This [List] contains all exceptions thrown by the upstreams executed in safeZip.
     */
    val wrapped: List<Throwable>,
) : RuntimeException(messageOf(wrapped), causeOf(wrapped)) {
    //region Companion
    companion object {
        //region ZippedException
        const val NO_INDEX: Int = 0
        //endregion

        //region Методы
        private fun messageOf(exceptions: List<Throwable>): String {
            // An empty list still yields a message, so this exception can be built from any list.
            return when (exceptions.size) {
                0 -> "ZippedException thrown without wrapped exceptions."

                // NO_INDEX is 0, so this describes the only wrapped throwable.
                1 -> "Exception occurred in SafeZip:".plus("\n")
                    .plus(exceptions[NO_INDEX].describeThrowable())

                // Multiple exceptions case with more straightforward description
                else -> exceptions
                    .size
                    .toString()
                    .plus(" exception(s) occurred in SafeZip:").plus("\n")
                    .plus("\t|--- ")
                    .plus(exceptions.joinToString(separator = "\n\t|--- ", transform = Throwable::describeThrowable))
            }
        }

        /**
         * One throwable becomes the cause directly. Several go through a CompositeException built
         * over the whole list. An empty list gives no cause.
         */
        private fun causeOf(exceptions: List<Throwable>): Throwable? {
            return when (exceptions.size) {
                0 -> null
                // A single throwable is not wrapped:
                1 -> exceptions[NO_INDEX]
                // Otherwise, if there is more than one exception: - wrap it:
                else -> CompositeException(exceptions)
            }
        }
        //endregion
    }
    //endregion
}
