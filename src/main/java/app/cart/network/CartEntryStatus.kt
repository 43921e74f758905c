package app.cart.network

/** What became of a cart entry when its order was changed: added, changed, removed, or added as a replacement. */
enum class CartEntryStatus { ADDED, CHANGED, REMOVED, ADDED_AS_REPLACEMENT }
