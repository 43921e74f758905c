package product.reviews

import app.enums.ProductReviewUiModel
import app.events2.Action2

/** A tap on a review of the reviews screen (the rows' like and dislike, as the screen's mapper turns them). */
sealed class ReviewsAction : Action2

/** The review's like was tapped. */
data class ReviewLikeClicked(val reviewUuid: ProductReviewUiModel) : ReviewsAction()

/** The review's dislike was tapped. */
data class ReviewDislikeClicked(val reviewUuid: ProductReviewUiModel) : ReviewsAction()

/** Any other row action: the screen does nothing with it. */
object ProductDetailsViewStateIdle : ReviewsAction()
