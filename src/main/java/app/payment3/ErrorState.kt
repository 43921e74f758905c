/*
 * Wraps an API error entity as a state; toString prints it under the name Error.
 */
package app.payment3

import app.util3.AppUtils
import spay.sdk.domain.model.response.ErrorEntity

data class ErrorState(val sPayApiError: ErrorEntity) : AppUtils() {
    override fun toString(): String = "Error(sPayApiError=$sPayApiError)"
}
