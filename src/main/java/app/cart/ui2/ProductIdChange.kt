package app.cart.ui2

/**
 * The product that the replacement list is to find replacements for, as the replacement screen's view
 * model posts it on the list's config bus: with the default slot data ([ProductIdChanged]) or for a
 * delivery time slot ([ProductIdChangedForDeliveryTimeSlot]).
 */
sealed class ProductIdChange {
    abstract val productId: String
    abstract val isFullScreenStyleEnabled: Boolean
}
