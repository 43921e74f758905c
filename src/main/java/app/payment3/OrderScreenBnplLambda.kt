package app.payment3

import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

/**
 * Passes the BNPL plan through unchanged but also writes into cardsFlow, so each call has a side
 * effect.
 */
internal class OrderScreenBnplLambda(
    private val dataContract: PaymentStateSink
) : suspend (OrderScreenDataResponse?) -> PaymentPlanBnplResponseBody? {

    override suspend fun invoke(screenDataResponse: OrderScreenDataResponse?): PaymentPlanBnplResponseBody? {
        val body = screenDataResponse?.paymentPlanBnplResponseBody

        // Publishes the amount of the first BNPL payment, or null when there is none
        (dataContract as PartsOrderViewModel).cardsFlow.value = body?.graphBnpl?.payments?.firstOrNull()?.amount

        // Returns null when the response or its BNPL body is missing.
        return body
    }

}
