/*
 * Builds a screen from a title, a message text and confirm and cancel buttons, on top of
 * BaseBindingFragment's lifecycle. The view model's factory comes from the SDK handler. The view
 * model's form flow, with nulls dropped, is handed to FragmentFlowLauncher2. onStart and onStop
 * send review events after the base SdkEvents.
 */
package app.ui

import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import app.payment3.BnplHandler
import app.payment3.ClickHandler
import app.payment3.FraudMonReviewViewModel
import app.payment3.FragmentFlowLauncher2
import app.payment3.StateSet
import app.payment3.FraudReviewOtpBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.SdkComponentHolder

class FraudReviewOtpFragment : BaseBindingFragment<FraudMonReviewViewModel, FraudReviewOtpBinding>() {


    override fun injectDependencies() {
        val component = SdkComponentHolder.handler
        // With no handler the factory stays unset, and onCreate's read of it throws; a handler
        // that is not a BnplHandler fails the cast.
        if (component != null) {
            viewModelFactory = (component as BnplHandler).fraudMonReviewViewModelFactory.get()
        }
    }
   
    
    override fun getViewModelClass(): Class<FraudMonReviewViewModel> {
        return FraudMonReviewViewModel::class.java
    }

    override fun setupClickListeners() {
        // Both buttons use one listener type, told apart only by index: 0 for confirm, 1 for
        // cancel.
        binding.confirm.setOnClickListener(ClickHandler(this, 0))
        binding.cancel.setOnClickListener(ClickHandler(this, 1))
    }


    override fun observeViewModel() {
        // Collects the form state while the fragment is at least STARTED
        val formFlow = viewModel.formChannel.filterNotNull()
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch { FragmentFlowLauncher2(this@FraudReviewOtpFragment, state, formFlow, this@FraudReviewOtpFragment).run() }
    }

    override fun onStart() {
        super.onStart()
        // super has already sent FRAGMENT_STARTED, so the view model sees that before
        // viewAppeared.
        viewModel.handleReviewEvent(StateSet.viewAppeared)
    }

    override fun onStop() {
        super.onStop()
        // Sent after super's FRAGMENT_STOPPED.
        viewModel.handleReviewEvent(StateSet.viewDisappeared)
    }

    override fun createBinding(): FraudReviewOtpBinding {
        val view = layoutInflater.inflate(R.layout.spay_layout_fraud_review_otp, null, false)
        // id always holds the last ID looked up, so when a lookup fails it names the missing view
        // in the error below. For example, a missing title leaves id at spay_fro_actv_title.
        var id = R.id.spay_fro_actv_message
        val message = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (message != null) {
            id = R.id.spay_fro_actv_title
            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (title != null) {
                // The cast throws ClassCastException if the layout's root is not a
                // LinearLayoutCompat.
                val root = view as LinearLayoutCompat
                id = R.id.spay_fro_mb_cancel
                val cancel = ViewBindings.findChildViewById<MaterialButton>(view, id)
                if (cancel != null) {
                    id = R.id.spay_fro_mb_confirm
                    val confirm = ViewBindings.findChildViewById<MaterialButton>(view, id)
                    if (confirm != null) {
                        return FraudReviewOtpBinding(root, message, title, cancel, confirm)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
