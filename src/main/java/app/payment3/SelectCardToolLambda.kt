/*
 * Builds the CardItem for a chosen payment tool. It looks the tool up by card number in the
 * response's tool list, reads two feature flags from the owner view model, and passes the card and
 * both flags to CardItemFactory.
 */
package app.payment3

import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

class SelectCardToolLambda(val owner: OrderViewModel) {
    suspend operator fun invoke(
        cardsBody: ListOfCardsResponseBody,
        selectedTool: ListOfCardsResponseBody.PaymentToolInfo.Tool
    ): CardItem {
        val toolList = cardsBody.paymentToolInfo.toolList
        // Falls back to the first tool when no card number matches. A null or empty list gives a
        // null card.
        val selectedCard = toolList?.find { it.cardNumber == selectedTool.cardNumber }
            ?: cardsBody.paymentToolInfo.toolList?.firstOrNull()
        // A missing handler, or a null or false result, counts as disabled.
        val isFeatureCardBalanceActive = (owner.featuresHandler[FeatureTag.CARD_BALANCE] as Dispatcher<SPayFeatureEnabled>?)?.invoke() == true
        // Needs both the flag and at least one additional card; a null card or count counts as
        // zero, so a count of 2 with the flag on gives true.
        val isFeatureCompoundWalletListActive = (owner.featuresHandler[FeatureTag.COMPOUND_WALLET] as Dispatcher<SPayFeatureEnabled>?)?.invoke() == true && (selectedCard?.countAdditionalCards?.toInt()
            ?: 0) > 0
        return CardItemFactory.createCardItem(selectedCard, isFeatureCardBalanceActive, isFeatureCompoundWalletListActive)
    }
}
