/*
 * Feed action holding the anniversary widget model that was clicked.
 */
package app.main.actions

import app.home.widgets.AvAnniversaryWidgetUiModel

data class OnAvAnniversaryWidgetClicked(
    val uiModel: AvAnniversaryWidgetUiModel
) : FeedAction()
