package app.createreview

import app.navigation2.AppRouter
import app.processing2.ProcessingDone
import app.rx.applySchedulers
import app.product8.ReviewCommentRequestParams
import com.google.gson.Gson
import extensions.goBack
import io.reactivex.rxjava3.kotlin.subscribeBy
import network.ProductsNetworkSourceImpl

class ReviewStateHandler(
    private val viewModel: CreateReviewViewModel,
    // 0 cancels writing, 1 handles a send error, any other value sends the review
    private val mode: Int,
) : (Any?) -> (Unit) {
    /**
     * Mode 0 and the default case both call handleState, which checks mode again. Mode 1 ignores
     * its argument because it serves as the error callback.
     */
    override fun invoke(t: Any?) {
        when (mode) {
            0 -> handleState(t as CreateReviewFragmentState)
            1 -> viewModel.register(EmptyReviewsUiModel.Error)
            else -> handleState(t as CreateReviewFragmentState)
        }
    }

    fun handleState(t: CreateReviewFragmentState) {
        when (mode) {
            0 -> viewModel.register(CancelWriting(t.comment))
            else -> if (!t.isLoading) {
                val productCode = viewModel.args.productId
                val comment = t.comment
                val repository = viewModel.createReviewUseCase
                val api = (repository.networkSource as ProductsNetworkSourceImpl).api
                // The review goes as one form field holding its JSON.
                val body = Gson().toJson(ReviewCommentRequestParams(comment, t.rating))
                val request = api.postReview(productCode, body)
                // The product is loaded again, so the screens that show it get its reviews.
                val followUp = repository.getProduct(productCode, null).firstOrError().ignoreElement()
                // Progress is shown on subscribe and hidden on completion or error through
                // doOnEvent. A failure sends the Error effect through a mode 1 handler; once sent,
                // the product details hear of it and the form closes.
                viewModel.addAction(
                    request.andThen(followUp)
                        .doOnSubscribe(ReviewActionConsumer(viewModel, 0))
                        .applySchedulers()
                        .doOnEvent { ReviewActionConsumer(viewModel, 1).accept(Unit) }
                        .subscribeBy(ReviewStateHandler(viewModel, 1)) {
                            viewModel.reviewEventAcceptor.accept(ProcessingDone)
                            (viewModel.navController as AppRouter).goBack()
                        }
                )
            }
        }
    }

}
