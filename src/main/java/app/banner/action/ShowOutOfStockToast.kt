/*
 * An action that asks for an out-of-stock toast for one calendar day.
 */
package app.banner.action

import app.calendar.ui.DayUiModel

data class ShowOutOfStockToast(val item: DayUiModel) : PromptAction()
