/*
 * Effect to open the period dialog, with the current selection possibly null.
 */
package app.bonus.statistics

data class ShowTimePeriodDialog(val selectedPeriod: String?): NavigationButtonToDuplicateProductUiModel()
