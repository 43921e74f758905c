package app.main.actions

import app.home.widgets.CharityWidgetUiModel

data class OnCharityWidgetClicked(
    val charityWidget: CharityWidgetUiModel
) : FeedAction()
