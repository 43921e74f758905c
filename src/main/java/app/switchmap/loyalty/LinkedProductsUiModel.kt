package app.switchmap.loyalty

/** The account owner's mapper that CardOverviewMappers holds; BonusStepMapper's kind 0 builds the owner itself. */
class LinkedProductsUiModel
