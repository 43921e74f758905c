package app.parcel2

/** The kind of a cart list's alert row: an error of the cart (the model's default), or the customer's unpaid order, with its time to pay. */
enum class CartAlertType {
    Error,
    UnpaidOrder,
}
