/*
 * Builds the card item for a chosen payment tool. It finds the matching tool in the cards
 * response, reads the card-balance and compound-wallet features from the view model's cache, and
 * passes all three to CardItemFactory.
 */
package app.payment3

import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

internal class ToolSelectionLambda(
    private val viewModel: BnplViewModel,
) : suspend (ListOfCardsResponseBody, ListOfCardsResponseBody.PaymentToolInfo.Tool) -> CardItem? {
    public override suspend operator fun invoke(
        cardsBody: ListOfCardsResponseBody,
        id: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    ): CardItem? {
        val tools = cardsBody.paymentToolInfo.toolList
        // Matches the tool by card number and falls back to the first tool. A null or empty
        // list gives null.
        val valueOfTool = tools?.firstOrNull { it.cardNumber == id.cardNumber }
            ?: cardsBody.paymentToolInfo.toolList?.firstOrNull()
        // A feature counts as on only when cached and its dispatch result is true; a missing entry
        // means off.
        val cardBalanceFeature = viewModel.features.responseCache[FeatureTag.CARD_BALANCE]
        val isCardBalanceEnable = cardBalanceFeature != null && cardBalanceFeature.dispatch(null) as Boolean
        val compoundWalletFeature = viewModel.features.responseCache[FeatureTag.COMPOUND_WALLET]
        val isCompoundWallet = compoundWalletFeature != null && compoundWalletFeature.dispatch(null) as Boolean
        // Compound wallet needs the feature and more than zero additional cards, e.g. count 2
        // gives true, a null count gives 0 and false.
        val compoundWallet =
            isCompoundWallet && (valueOfTool?.countAdditionalCards?.toInt() ?: 0) > 0
        val item = CardItemFactory.createCardItem(valueOfTool, isCardBalanceEnable, compoundWallet)
        return item
    }
}
