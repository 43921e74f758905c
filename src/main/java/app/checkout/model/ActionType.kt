package app.checkout.model

/** What the checkout's alert opens when its action is tapped. */
enum class ActionType {
    SAVED_PAYMENTS_INFO,

    /** The server refused to place the order: the alert shows its reason and has no action. */
    ORDER_REFUSED,
}
