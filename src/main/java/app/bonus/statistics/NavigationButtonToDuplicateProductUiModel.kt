package app.bonus.statistics

/** The bonus statistics screen's effects (the period dialog). */
abstract class NavigationButtonToDuplicateProductUiModel
