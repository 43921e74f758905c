/*
 * Returns the response's BNPL payment plan body, or null when the response is null.
 */
package app.payment3

import spay.sdk.domain.model.response.OrderScreenDataResponse

internal class PaymentPlanBnplMapper(
    private val response: OrderScreenDataResponse?,
) {
    suspend fun map() = response?.paymentPlanBnplResponseBody
}
