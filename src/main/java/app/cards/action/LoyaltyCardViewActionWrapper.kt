package app.cards.action

import app.loyaltycard.actions.LoyaltyCardAction

/**
 * Wraps an action raised by a loyalty card view.
 *
 * @param action The wrapped card view action.
 */
data class LoyaltyCardViewActionWrapper(
    val action: LoyaltyCardAction,
) : ActionResult()
