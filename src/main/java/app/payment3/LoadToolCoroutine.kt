/*
 * Chooses the default payment tool for an OrderViewModel and marks it selected in storage. It then
 * looks up that card's amount in the given cards response and submits card list items built from
 * that amount to the owner's card list source, returning the chosen tool.
 */
package app.payment3

import app.util.longOrZero
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

class LoadToolCoroutine(
    private val owner: OrderViewModel,
    private val cardsResponse: ListOfCardsResponseBody?
) {
    suspend fun run(): ListOfCardsResponseBody.PaymentToolInfo.Tool? {
        val cardsResponse = cardsResponse
        val owner = owner

        // Stored card first, then the priority card, then the first card of the list
        val defaultTool = owner.sPayStorage.income.tool
            ?: owner.getErrorMessage().value?.paymentToolInfo?.toolList?.find {
                it.priorityCard
            } ?: owner.getErrorMessage().value?.paymentToolInfo?.toolList?.firstOrNull()

        // Selection happens only when a default exists; with no stored, priority or listed card,
        // nothing is selected and null is returned.
        defaultTool?.let { owner.sPayStorage.selectCard(it) }

        // The match is by card number within cardsResponse; no match, a null response or a null
        // amount leaves longOrZero to supply the price.
        val price = cardsResponse
            ?.paymentToolInfo
            ?.toolList
            ?.find { card ->
                card.cardNumber == defaultTool?.cardNumber
            }
            ?.amountData
            ?.amount
            .longOrZero()

        // Each built item is reduced to its priority and text before being submitted as a set.
        val defaultItems = owner.helperManager.buildCardItems(
            price = price,
            bnpl = owner.sPayStorage.income.bnplParameter
        ).map { CardListItem(it.priority, it.text) }.toSet()

        owner.cardListSource.submit(defaultItems)

        return defaultTool
    }
}
