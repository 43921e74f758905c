/*
 * Pairs the authorization string with the request body for listing cards with a purchase.
 */
package app.payment3

import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody

data class GetListOfCardsWithPurchaseUseCaseRequestParams(
    val authorization: String,
    val listOfCardsWithPurchaseRequestBody: ListOfCardsWithPurchaseRequestBody
)
