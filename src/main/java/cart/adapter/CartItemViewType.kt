package cart.adapter

/** The stamp product details list's row kinds, in the order its holder factory reads them. */
enum class CartItemViewType {
    HEADER,
    TITLE,
    THRESHOLD,
    DESCRIPTION,
    FULL_PRICE,
    LINKED_PRODUCTS,
    WARNING,
}
