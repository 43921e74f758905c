package app.feed.holders

import app.home.widgets.StampsWidgetUiModel
import app.main.actions.FeedAction

/** The feed's stamps block was tapped: the feed opens the block's stamp programme. */
data class OpenStampsProgressInfo(val model: StampsWidgetUiModel) : FeedAction()
