package app.checkout.model

/** What the checkout's alert opens when its action is tapped. */
enum class ActionType {
    SAVED_PAYMENTS_INFO,
}
