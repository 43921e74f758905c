package app.cards.action

/**
 * An action of the loyalty card screen, which LoyaltyCardViewModel handles.
 */
abstract class ActionResult : app.events2.Action2
