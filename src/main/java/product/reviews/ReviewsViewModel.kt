package product.reviews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.enums.ProductReviewMapper
import app.events2.Action2
import app.events2.CombinedHandler
import app.events2.EventHandler
import app.lambdas2.ErrorConsumer
import app.nav.BaseViewModel
import app.reviews.ReviewLikeAction
import app.settings3.Marker
import orderdetail.ProductSync
import review.arguments.ReviewsScreenArguments
import schedulers.withSchedulers

/**
 * All the reviews of one product (the product details show three): they come with the product's
 * details from the product repository, which keeps the product, so a vote shows as soon as the
 * like processor has stored it. A like or dislike tapped again takes the vote back.
 */
class ReviewsViewModel(
    val navController: Marker,
    val arguments: ReviewsScreenArguments,
    val getReviewsUseCase: ProductSync,
    val reviewMapper: ProductReviewMapper,
    val reviewLikeActionDelegate: CombinedHandler,
) : BaseViewModel(), EventHandler {

    private val state = MutableLiveData<ReviewsFragmentState>()

    init {
        addAction(reviewLikeActionDelegate)
        addAction(
            getReviewsUseCase.productRepository.getProduct(arguments.productCode, null).withSchedulers()
                .subscribe({ product -> state.value = ReviewsFragmentState(product.reviews.map(reviewMapper::toUiModel)) }, ErrorConsumer(0))
        )
    }

    fun stateLiveData(): LiveData<ReviewsFragmentState> = state

    override fun handle(action: Action2) {
        when (action) {
            is ReviewLikeClicked -> reviewLikeActionDelegate.handle(
                ReviewLikeAction(action.reviewUuid.reviewId, if (action.reviewUuid.likeButton?.isSelected == true) null else true, arguments.productCode, null)
            )
            is ReviewDislikeClicked -> reviewLikeActionDelegate.handle(
                ReviewLikeAction(action.reviewUuid.reviewId, if (action.reviewUuid.dislikeButton?.isSelected == true) null else false, arguments.productCode, null)
            )
            else -> Unit
        }
    }
}
