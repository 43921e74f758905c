package app.productdetail

/** The buttons under a product's reviews: write a review, or open all of them. */
enum class ProductDetailsAction {
    CREATE_REVIEW,
    SEE_ALL_REVIEWS,
}
