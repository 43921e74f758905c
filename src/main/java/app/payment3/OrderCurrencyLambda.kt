package app.payment3

import spay.sdk.domain.model.response.OrderScreenDataResponse

internal class OrderCurrencyLambda {
    /**
     * Returns the order amount's currency, or null when the response or any link in that chain is
     * null.
     */
    suspend fun invoke(orderData: OrderScreenDataResponse?): String? = orderData?.listOfCardsResponseBody
        ?.orderInfo
        ?.orderAmount
        ?.currency
}
