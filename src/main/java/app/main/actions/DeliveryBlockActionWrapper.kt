/*
 * Wraps a delivery-block UiEvent unchanged so it can be passed as a FeedAction; equality and hash
 * code come straight from the event, so wrappers around equal events are interchangeable.
 */
package app.main.actions

import app.delivery.state2.UiEvent

class DeliveryBlockActionWrapper(val action: UiEvent) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeliveryBlockActionWrapper) {
            return false
        }

        if (action != other.action) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return action.hashCode()
    }

    override fun toString(): String {
        return "DeliveryBlockActionWrapper(action=$action)"
    }
}
