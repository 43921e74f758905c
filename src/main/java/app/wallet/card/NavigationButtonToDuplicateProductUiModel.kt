package app.wallet.card

/** The "most cards" flag's mapper that CardOverviewMappers holds; BonusStepMapper's kind 0 sets the flag itself. */
class NavigationButtonToDuplicateProductUiModel
