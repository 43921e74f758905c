/*
 * Writes each observed state into the presenter's current feedback view, if one is set.
 */
package rx.feedback

class StateRenderFunction(private val presenter: FeedbackPresenter) : (FeedbackViewState) -> Unit {
    override fun invoke(state: FeedbackViewState) {
        presenter.feedbackView?.state = state
    }
}
