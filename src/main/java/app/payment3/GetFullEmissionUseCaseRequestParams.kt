/*
 * Bundles the authorization string and card selection with four optional request bodies, split
 * into order-id and purchase variants of card listing and auth.
 */
package app.payment3

import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody
import spay.sdk.domain.model.request.AuthWithPurchaseRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody

/**
 * As a data class, its equality, hashCode and copy cover all six fields.
 */
internal data class GetFullEmissionUseCaseRequestParams(
    val authorization: String,
    val cardSelectionData: CardSelectionData,
    val listOfCardsWithOrderIdRequestBody: ListOfCardsWithOrderIdRequestBody?,
    val listOfCardsWithPurchaseRequestBody: ListOfCardsWithPurchaseRequestBody?,
    val authWithOrderIdRequestBody: AuthWithOrderIdRequestBody?,
    val authWithPurchaseRequestBody: AuthWithPurchaseRequestBody?,
)
