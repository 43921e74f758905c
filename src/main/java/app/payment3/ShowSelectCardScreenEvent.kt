/*
 * A screen action pairing a mode value with a list-of-cards response.
 */
package app.payment3

import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

data class ShowSelectCardScreenEvent(
    val mode: CartViewModel,
    val listOfCards: ListOfCardsResponseBody
) : ScreenAction()
