package app.feed.holders

import app.main.actions.FeedAction

/** The feed's sign-in suggestion was tapped: the feed opens sign-in. */
object OpenAuthorization : FeedAction()
