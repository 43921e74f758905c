/*
 * A product details action that carries the review whose like was pressed.
 */
package app.productdetail

import app.enums.ProductReviewUiModel

data class OnReviewLikeClicked(
    val item: ProductReviewUiModel
) : ProductDetailsAction2()
