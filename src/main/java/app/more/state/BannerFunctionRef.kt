package app.more.state

import app.bravovan.items.BindingFactory
import loyalty.tags.TagMapperHolder
import feedback.FeedbackBanner
import app.error3.Logger2

// Type 1 maps a feedback banner to its UI model, any other type handles a loading error.
class BannerFunctionRef(
    val hidden: Any,
    val kparam: Int
) : Function1<Any, Any?> {

    /**
     * p is kparam. The hidden value must match the branch: TagMapperHolder for 1, ProfileViewModel
     * otherwise.
     */
    private fun dispatch(p: Any, p2: Any): Any? {
        when (p) {
            1 -> {
                return (hidden as TagMapperHolder).toUiModel(p2 as FeedbackBanner)
            }
            else -> {
                val e = p2 as Throwable
                (hidden as ProfileViewModel).addListener(BindingFactory.CONNECTION_ERROR_REDUCER::reduceState)
                Logger2.error(e)
                // The error path shows the error state, logs, and returns Unit rather than a
                // model.
                return Unit
            }
        }
    }

    override fun invoke(p0: Any): Any? {
        return dispatch(kparam, p0)
    }
}
