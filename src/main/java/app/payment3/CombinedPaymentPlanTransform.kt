package app.payment3

import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

/**
 * The success screen's shop: the bank's card list of the payment (the order screen's, else the cached one) with its
 * merchant's name, empty when the bank named none.
 */
internal class CombinedPaymentPlanTransform(
    private val model: BnplViewModel3,
) : suspend (ListOfCardsResponseBody?, ListOfCardsResponseBody?) -> Pair<ListOfCardsResponseBody?, String> {

    override suspend fun invoke(cards: ListOfCardsResponseBody?, orderCards: ListOfCardsResponseBody?): Pair<ListOfCardsResponseBody?, String> {
        val paid = orderCards ?: cards
        return paid to paid?.merchantInfo?.merchantName.orEmpty()
    }
}
