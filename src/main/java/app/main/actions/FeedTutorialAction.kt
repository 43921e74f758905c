/*
 * Wraps a TutorialEvent as a FeedAction without altering it; two instances are equal, and hash
 * alike, exactly when their tutorial events are equal.
 */
package app.main.actions

import app.tutorial.TutorialEvent

class FeedTutorialAction(val action: TutorialEvent) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedTutorialAction) {
            return false
        }

        if (action != other.action) {
            return false
        }

        return true
    }

    override fun hashCode(): Int = action.hashCode()

    override fun toString(): String = "FeedTutorialAction(action=$action)"
}
