/*
 * Connects a FeedbackView to FeedbackViewModel. On creation it asks the Play review API for review
 * info ahead of time. After bind, it launches the in-app review when the view model emits
 * ItemsWrapper, writes every view-model state into the view through StateRenderFunction, and sends
 * view actions back to the view model. An ItemsWrapper that arrives before the review info has
 * loaded is dropped.
 */
package rx.feedback

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.error3.Logger2
import ru.av.core.presentation.base.BaseFragment
import ru.av.widgets.errorview.FeedbackView

class FeedbackPresenter(
    private val viewModel: FeedbackViewModel,
    fragment: BaseFragment
) {
    var feedbackView: FeedbackView? = null

    private val fragment: Fragment = fragment

    /**
     * Created from the fragment's context during construction, so the fragment must already be
     * attached; requireContext throws otherwise.
     */
    private val reviewManager: ReviewManager = ReviewManagerFactory.create(fragment.requireContext())

    private var inAppReviewFlow: ReviewInfo? = null

    init {
        // Requests the review info in advance so the review flow can be shown later
        if (inAppReviewFlow == null) {
            reviewManager.requestReviewFlow()
                .addOnSuccessListener { reviewInfo -> inAppReviewFlow = reviewInfo }
                .addOnFailureListener { error -> Logger2.error(error) }
        }
    }

    fun bind(lifecycleOwner: LifecycleOwner, feedbackView: FeedbackView){

        viewModel.component.observe(lifecycleOwner) { effect ->
            val reviewInfo = inAppReviewFlow
            // The review flow launches only when the prefetched info is present; otherwise this
            // effect is ignored and never retried.
            if (effect == ItemsWrapper && reviewInfo != null) {
                reviewManager.launchReviewFlow(fragment.requireActivity(), reviewInfo)
            }
        }

        viewModel.getLifecycle().observe(lifecycleOwner, Observer(StateRenderFunction(this)))
        this.feedbackView = feedbackView
        // Actions raised by the view reach FeedbackViewModel.handle directly.
        this.feedbackView?.actionProcessor = viewModel
    }

    /** Opens the help page's letter form (the About screen's feedback button). */
    fun openEmailApplication() {
        viewModel.openFeedbackScreen()
    }

    /** Opens the user agreement (the privacy policy page) in a browser. */
    fun openUserAgreement() {
        helpers.NavigationHelper.openUrl(fragment.requireContext(), appconfig.AppConfigProviderImpl.links.privacyPolicyUrl)
    }

}
