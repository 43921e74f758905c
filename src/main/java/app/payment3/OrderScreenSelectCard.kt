/*
 * BnplParameter pairing a CartViewModel mode with the card list response.
 */
package app.payment3

import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

data class OrderScreenSelectCard(
    val mode: CartViewModel,
    val listOfCards: ListOfCardsResponseBody,
) : BnplParameter()
