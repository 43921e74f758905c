/*
 * Feed action holding the last-order widget UI model that was clicked.
 */
package app.main.actions

import app.home.widgets.LastOrderWidgetUiModel

data class OnLastOrderClicked(val orderUiModel: LastOrderWidgetUiModel): FeedAction()
