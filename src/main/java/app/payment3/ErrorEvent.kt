/*
 * Wraps an SDK error entity as an event with value semantics, so two events holding equal errors
 * compare equal.
 */
package app.payment3

import app.util3.AppUtils
import spay.sdk.domain.model.response.ErrorEntity

class ErrorEvent(val sPayApiError: ErrorEntity) : AppUtils() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorEvent) return false
        if (sPayApiError != other.sPayApiError) return false
        return true
    }

    /**
     * The hash uses only the wrapped error, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return sPayApiError.hashCode()
    }

    override fun toString(): String {
        return "ErrorWithBnplEnabled(sPayApiError=$sPayApiError)"
    }

}
