package product.reviews

import app.enums.ProductReviewUiModel

/** What the reviews screen shows: the product's reviews, newest as the server sends them. */
data class ReviewsFragmentState(val reviews: List<ProductReviewUiModel>)
