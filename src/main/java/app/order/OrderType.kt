package app.order

/** An online order's kind as the order details give it ("orderType"); the first constant is the regular order. */
enum class OrderType {
    REGULAR
}
