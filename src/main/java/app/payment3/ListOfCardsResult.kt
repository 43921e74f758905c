/*
 * BnplParameter variant that wraps one card list response body.
 */
package app.payment3

import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

internal data class ListOfCardsResult(
  val listOfCardsResponseBody: ListOfCardsResponseBody,
) : BnplParameter()
