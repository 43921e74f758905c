package app.cards.action

/**
 * An action of the loyalty card screen, which LoyaltyCardViewModel handles.
 */
abstract class ActionResult
