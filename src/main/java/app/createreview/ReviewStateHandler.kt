package app.createreview

import app.address.geocode.TaskRunnable
import app.coroutines.DelayedAction
import app.rx.applySchedulers
import app.memory.ProductRepository
import app.module.EffectChannel
import app.product8.ProductsRepository
import app.product8.ReviewCommentRequestParams
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy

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
            1 -> (viewModel.effectFlow() as EffectChannel).send(EmptyReviewsUiModel.Error)
            else -> handleState(t as CreateReviewFragmentState)
        }
    }

    fun handleState(t: CreateReviewFragmentState) {
        when (mode) {
            0 -> (viewModel.effectFlow() as EffectChannel).send(CancelWriting(t.comment))
            else -> if (!t.isLoading) {
                val productCode = viewModel.args.productId
                val comment = t.comment
                val repository = viewModel.createReviewUseCase.value as ProductRepository
                val dataSource = repository.dataSource as ProductsRepository
                // The assertion throws if the serializer returns null for the request.
                val body = dataSource.serializer.toJson(ReviewCommentRequestParams(comment, t.rating))!!
                val request = dataSource.api.createReview(productCode, body)
                // Runs the repository's follow-up action for the product once the review is posted
                val followUp = Completable.fromAction(TaskRunnable(17, repository.favoritesRepository, productCode))
                // Progress is shown on subscribe and hidden on completion or error through
                // doOnEvent. A failure sends the Error effect through a mode 1 handler.
                viewModel.addAction(
                    request.andThen(followUp)
                        .doOnSubscribe(ReviewActionConsumer(viewModel, 0))
                        .applySchedulers()
                        .doOnEvent(ReviewActionConsumer(viewModel, 1))
                        .subscribeBy(ReviewStateHandler(viewModel, 1), DelayedAction(29, viewModel, t))
                )
            }
        }
    }

}
