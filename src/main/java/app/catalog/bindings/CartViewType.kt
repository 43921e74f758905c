package app.catalog.bindings

/** The cart list's row kinds; CartAdapter gives a row's ordinal as its view type, CartViewHolderFactory reads it back. */
enum class CartViewType {
    HEADER,
    ALERT,
    ENTRY,
    GIFT,
    UNAVAILABLE,
    STAMP,
    REFERENCE_PRODUCTS,
    BANNER,
}
