package app.feed.holders

import app.main.actions.FeedAction

/** The feed's anniversary block was tapped: the feed follows the game's link [url] (its details). */
data class OpenAnniversarySpecialMenu(val url: String?) : FeedAction()
