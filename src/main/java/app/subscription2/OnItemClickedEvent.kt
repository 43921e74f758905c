/*
 * A SubscriptionEvent carrying a Subscription. It equals another such event only when both
 * subscriptions are equal, and takes its hash and toString from that subscription.
 */
package app.subscription2

import subscription.Subscription

class OnItemClickedEvent(val subscription: Subscription) : SubscriptionEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnItemClickedEvent) return false

        if (subscription != other.subscription) return false

        return true
    }

    override fun hashCode(): Int {
        return subscription.hashCode()
    }

    override fun toString(): String {
        return "OnItemClicked(subscription=$subscription)"
    }
}
