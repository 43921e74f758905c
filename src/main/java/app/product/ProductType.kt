package app.product

/** How a product is sold and counted. */
enum class ProductType {
    PIECE,
    WEIGHT,
    PIECE_WEIGHT,
    PACKAGE,
    SET,
    NUMBER,
    PART,
    UNKNOWN,
}
