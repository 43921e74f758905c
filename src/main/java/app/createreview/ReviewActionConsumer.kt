package app.createreview

import io.reactivex.rxjava3.functions.Consumer

class ReviewActionConsumer(
    private val viewModel: CreateReviewViewModel,
    // 0 runs on subscribe, any other value runs on the terminal event
    private val mode: Int,
) : Consumer<Any> {

   /**
    * The argument is ignored, so one class serves both doOnSubscribe and doOnEvent, and each only
    * adds a state reducer.
    */
   override fun accept(t: Any) {
        when (mode) {
            0 -> viewModel.addListener { it.copy(isLoading = true) }
            else -> viewModel.addListener { it.copy(isLoading = false) }
        }
    }
}
