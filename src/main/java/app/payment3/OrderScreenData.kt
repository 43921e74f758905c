package app.payment3

/**
 * Screen state made of a mode, a no-cards flag and an optional selected card, which is null by
 * default.
 */
internal data class OrderScreenData(
    val mode: CartViewModel,
    val noCardsAvailable: Boolean,
    val selectedCard: Int? = null,
) : AuthStepBase()
