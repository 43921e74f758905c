/*
 * Represents a successful payment-token result that carries the response body. Equality, hashing
 * and the string form all depend on that body alone, so two instances with equal bodies are
 * interchangeable.
 */
package app.payment3

import app.util3.PaymentTokenResult
import spay.sdk.domain.model.response.paymentToken.successResponse.PaymentTokenResponseBody

internal class SuccessState(val paymentTokenResponseBody: PaymentTokenResponseBody) : PaymentTokenResult() {
    override fun equals(other: kotlin.Any?) =
        this === other ||
                other is SuccessState && this.paymentTokenResponseBody == other.paymentTokenResponseBody


    override fun hashCode(): Int {
        return paymentTokenResponseBody.hashCode()
    }

    override fun toString(): String {
        return "Success(paymentTokenResponseBody=$paymentTokenResponseBody)"
    }
}
