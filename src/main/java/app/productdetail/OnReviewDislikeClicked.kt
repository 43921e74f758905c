/*
 * A product details action that carries the review whose dislike was pressed.
 */
package app.productdetail

import app.enums.ProductReviewUiModel

data class OnReviewDislikeClicked(
    val item: ProductReviewUiModel
) : ProductDetailsAction2()
