/*
 * Switches among fraud review screens. Each non-null mode from the view model's review flow picks
 * one of four fragments. That fragment then replaces the content of the spay_root_fc container in
 * the parent fragment manager. The view model factory comes from the registered handler component.
 * The fragment's own view is a bare FragmentContainerView.
 */
package app.ui

import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment3.BnplHandler
import app.payment3.FraudMonReviewViewModel2
import app.payment3.FragmentBinding
import app.payment3.ReviewMode
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.SdkComponentHolder

internal class FraudReviewFragment : BaseBindingFragment<FraudMonReviewViewModel2, FragmentBinding>() {

    override fun getViewModelClass() = FraudMonReviewViewModel2::class.java

    /**
     * With no registered component, viewModelFactory stays unset; a component that is not a
     * BnplHandler makes the cast throw.
     */
    override fun injectDependencies() {
        val component = SdkComponentHolder.Instance.handler
        if (component != null) {
            viewModelFactory = (component as BnplHandler).fraudReviewFactory.get()
        }
    }

    override fun observeViewModel() {
        // Null modes are dropped, so the when below sees only real ReviewMode values.
        val reviews = viewModel.reviewFlow.filterNotNull()
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                reviews.collect { mode ->
                    val (reviewFragment, tag) = when (mode) {
                        // The when is used as an expression with no else branch, so it must cover
                        // every ReviewMode. Adding a mode stops compilation until it gets a
                        // fragment and tag here.
                        ReviewMode.OTP_REVIEW_MODE -> FraudReviewOtpFragment() to "FraudMonOtpReviewFragment"
                        ReviewMode.REVIEW_HINT_MODE -> FraudReviewHintFragment() to "FraudMonReviewHintFragment"
                        ReviewMode.DENY_MODE -> FraudDenyFragment() to "FraudMonDenyFragment"
                        ReviewMode.DENY_BLOCK_MODE -> FraudDenyBlockFragment() to "FraudMonDenyBlockFragment"
                    }
                    // replace removes whatever fragments sit in spay_root_fc, so each new mode
                    // drops the previous review screen. No back stack entry is added.
                    parentFragmentManager.commit {
                        replace(R.id.spay_root_fc, reviewFragment, tag)
                    }
                }
            }
        }
    }

    /**
     * The container view is built in code with the inflater's context instead of being inflated
     * from a layout.
     */
    override fun createBinding() = FragmentBinding(FragmentContainerView(layoutInflater.context))

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
