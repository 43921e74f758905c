package app.product.model

/** The star that a rating on points counts (one to five). */
enum class RatingField { ONE, TWO, THREE, FOUR, FIVE }
