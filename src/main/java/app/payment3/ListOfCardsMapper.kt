/*
 * Pulls the card list out of order screen data; a null response yields null.
 */
package app.payment3

import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

object ListOfCardsMapper {
    suspend fun map(response: OrderScreenDataResponse?): ListOfCardsResponseBody? =
        response?.listOfCardsResponseBody
}
