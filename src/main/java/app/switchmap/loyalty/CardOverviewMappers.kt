/*
 * Collects four dependencies, including a CardMapperSet, into one holder that only exposes them as
 * read-only properties.
 */
package app.switchmap.loyalty

import app.wallet.card.CardMapperSet
import app.wallet.card.NavigationButtonToDuplicateProductUiModel

class CardOverviewMappers(
		val bonusPointsMapper: AdditionalOptionUiModel,
		val cardsMapper: CardMapperSet,
		val isMaxCardsMapper: NavigationButtonToDuplicateProductUiModel,
		val ownerMapper: LinkedProductsUiModel,
)
