/*
 * Groups two card-list request bodies, an optional BNPL plan body and an authorization string;
 * only the purchase body has a default (null), so the others must always be passed.
 */
package app.payment3

import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody

data class OrderScreenInteractorRequestParams(
    val listOfCardsWithOrderIdRequestBody: ListOfCardsWithOrderIdRequestBody?,
    val listOfCardsWithPurchaseRequestBody: ListOfCardsWithPurchaseRequestBody? = null,
    val paymentPlanBnplRequestBody: PaymentBnplPlanRequestBody?,
    val authorization: String
)
