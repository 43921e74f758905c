/*
 * Feed action carrying the charity widget model that was clicked.
 */
package app.main.actions

import app.blocks.CharityWidgetUiModel

data class OnCharityWidgetClicked(
    val charityWidget: CharityWidgetUiModel
) : FeedAction()
