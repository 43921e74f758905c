package app.subscription2

/** A tap on the subscription list's header: the list's event that asks the screen for nothing of its own. */
typealias Subscribe = SubscriptionsAction.Default
