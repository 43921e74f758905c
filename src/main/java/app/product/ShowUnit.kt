package app.product

/** The unit a product's price and quantity are shown in. */
enum class ShowUnit {
    PIECE,
}
