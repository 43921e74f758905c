package app.product

/** Whether a product can be had in the chosen store. */
enum class StockLevelStatus {
    IN_STOCK,
    OUT_OF_STOCK,
}
