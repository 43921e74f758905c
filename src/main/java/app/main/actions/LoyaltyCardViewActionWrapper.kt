/*
 * Wraps a loyalty card action, imported under the alias LoyaltyCardAction2, as a FeedAction;
 * wrappers compare equal and hash alike exactly when their wrapped actions are equal.
 */
package app.main.actions

import app.loyaltycard.actions.LoyaltyCardAction as LoyaltyCardAction2

class LoyaltyCardViewActionWrapper(val action: LoyaltyCardAction2) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoyaltyCardViewActionWrapper) {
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
        return "LoyaltyCardViewActionWrapper(action=$action)"
    }
}
