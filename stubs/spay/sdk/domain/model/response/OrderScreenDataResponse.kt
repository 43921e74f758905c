// Stand-in for the payment SDK's order screen data (the SDK is not served): the cards with the plan.
package spay.sdk.domain.model.response

import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

data class OrderScreenDataResponse(
    val listOfCardsResponseBody: ListOfCardsResponseBody,
    val paymentPlanBnplResponseBody: PaymentPlanBnplResponseBody?,
    val moreThanOneCard: Boolean = false,
)
