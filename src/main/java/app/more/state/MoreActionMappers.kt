package app.more.state

import app.bravelin.ScreenEvent
import app.events2.Action2
import app.feedback.banner.FeedbackBannerAction

/** What the More tab's views send, as the tab's own actions. */
object MoreActionMappers {

    /** The error stub's button reloads the tab. */
    @JvmField
    val STUB_ACTION_MAPPER: (Action2) -> Action2 = { action -> if (action is ScreenEvent) Refresh else action }

    /** A tapped feedback banner opens its link. */
    @JvmField
    val BANNER_ACTION_MAPPER: (Action2) -> Action2 = { action ->
        if (action is FeedbackBannerAction) BannerLinkClicked(action.itemFeedback) else action
    }
}
