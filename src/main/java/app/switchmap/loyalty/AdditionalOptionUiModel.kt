package app.switchmap.loyalty

/** The bonus account's points mapper that CardOverviewMappers holds; BonusStepMapper's kind 0 builds the points header itself. */
class AdditionalOptionUiModel
