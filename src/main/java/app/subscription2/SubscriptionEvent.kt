package app.subscription2

import app.events2.Action2

/** The subscriptions list's events: a subscription tapped ([OnItemClickedEvent]) or nothing ([SubscriptionsAction.Default]). */
sealed class SubscriptionEvent : Action2

sealed class SubscriptionsAction : SubscriptionEvent() {
    /** The event that asks for nothing. */
    object Default : SubscriptionsAction()
}
