/*
 * Maps an order screen response to its list-of-cards body; a null response gives null.
 */
package app.payment3

import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

internal class CardsListMapper : suspend (OrderScreenDataResponse?) -> ListOfCardsResponseBody? {

    override suspend fun invoke(dto: OrderScreenDataResponse?): ListOfCardsResponseBody? {
        return  dto?.listOfCardsResponseBody
    }
}
