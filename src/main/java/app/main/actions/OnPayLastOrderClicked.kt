/*
 * Feed action holding the last-order widget UI model for the pay button.
 */
package app.main.actions

import app.home.widgets.LastOrderWidgetUiModel

data class OnPayLastOrderClicked(val orderUiModel: LastOrderWidgetUiModel): FeedAction()
