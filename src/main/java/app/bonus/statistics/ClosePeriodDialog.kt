package app.bonus.statistics

/** Effect that closes the period dialog once a period is chosen. */
object ClosePeriodDialog : NavigationButtonToDuplicateProductUiModel()
