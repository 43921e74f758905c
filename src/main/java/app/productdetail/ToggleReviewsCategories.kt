package app.productdetail

/** The review categories block was opened or closed. */
object ToggleReviewsCategories : ProductDetailsAction2()
