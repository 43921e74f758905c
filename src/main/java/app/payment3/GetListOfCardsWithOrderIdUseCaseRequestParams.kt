/*
 * Pairs an authorization string with the body of a card-list-by-order request.
 */
package app.payment3

import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody

data class GetListOfCardsWithOrderIdUseCaseRequestParams(
    val authorization: String,
    val listOfCardsWithOrderIdRequestBody: ListOfCardsWithOrderIdRequestBody,
)
