/*
 * Feed event that wraps a loyalty card action so the feed's event handler can dispatch it.
 */
package app.loyalty9

import app.loyaltycard.actions.LoyaltyCardAction

data class LoyaltyCardViewAction(
    val action: LoyaltyCardAction,
) : LoyaltyFeedEvent() {
    override fun toString(): String = "LoyaltyCardViewActionWrapper(action=$action)"
}
