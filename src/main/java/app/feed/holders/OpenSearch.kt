package app.feed.holders

import app.events2.Action2
import app.main.actions.FeedAction
import app.searchcard.SearchCardClicked

/** The feed's search card was tapped: the feed opens the search screen. */
object OpenSearch : FeedAction()

/** The search block's card sends [SearchCardClicked]; the feed takes it as [OpenSearch], and drops any other action. */
internal fun confirmActionMapper(action: Action2): Action2? = if (action == SearchCardClicked) OpenSearch else null
