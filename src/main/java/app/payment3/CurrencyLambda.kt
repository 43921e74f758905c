/*
 * Returns the order amount's currency, or null if any step in the chain is null.
 */
package app.payment3

import spay.sdk.domain.model.response.OrderScreenDataResponse

class CurrencyLambda {
    suspend fun invoke(data: OrderScreenDataResponse?): String? {
        val screenData = data
        return screenData?.listOfCardsResponseBody?.orderInfo?.orderAmount?.currency
    }
}
