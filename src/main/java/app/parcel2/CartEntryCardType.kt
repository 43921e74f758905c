package app.parcel2

/** Where a cart entry card is shown, parcelled by name. */
enum class CartEntryCardType {
    CART,
    ORDER_DETAILS,
}
