package app.loyalty3

/**
 * The anniversary programme's details as the screen shows them: not subscribed yet
 * ([UnsubscribedCard]), subscribed ([SubscribedDetails]) or completed ([CompletedDetails]).
 */
sealed class LoyaltyOffer : ContentDetails() {
    abstract override val id: String
    abstract val header: String?
    abstract val textColor: String
    abstract val backgroundColor: String
}
