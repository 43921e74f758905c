package checkout2

/** The cart's checkout button: active (tappable) or loading. */
enum class CheckoutButtonState { ACTIVE, LOADING }
