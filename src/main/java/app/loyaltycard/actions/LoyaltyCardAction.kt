package app.loyaltycard.actions

import app.events2.Action2
import app.loyalty.model.ItemUiModel
import app.loyaltycard.LoyaltyCardUiModel

/** What the loyalty card and its status row hand on (LoyaltyViewModel, CardActionHandler). */
sealed class LoyaltyCardAction : Action2

/** The card's back button. */
data object BackClicked : LoyaltyCardAction()

/** A tap on one item of the status row. */
data class EventPayload(val item: ItemUiModel) : LoyaltyCardAction()

/** A long press on the card number: copy it. */
data class CopyCardNumber(val cardNumber: String) : LoyaltyCardAction()

/** A tap on the card itself: open it. */
data class LoyaltyCardUpdateEvent(val card: LoyaltyCardUiModel) : LoyaltyCardAction()

/** An action that asks for nothing. */
data object EmptyAction : LoyaltyCardAction()
