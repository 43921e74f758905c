package app.ui

import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import com.google.android.material.button.MaterialButton
import coroutines.CoroutineLauncher
import flow.FlowWrappers
import lifecycle.LifecycleScopes
import app.payment3.FraudMonReviewViewModel
import payment.FraudReviewClickListener
import payment.FraudReviewEvent
import payment.FraudReviewFormCollector
import app.payment3.FraudReviewOtpBinding
import app.payment3.MapViewModelFactory
import payment.ScreenComponent
import spay.sdk.R
import spay.sdk.SdkComponentHolder

class FraudReviewOtpFragment : BaseBindingFragment<FraudMonReviewViewModel, FraudReviewOtpBinding>() {


    override fun injectDependencies() {
        val component = SdkComponentHolder.component
        // With no component the factory stays unset and BaseBindingFragment.onCreate fails on its
        // lateinit read.
        if (component != null) {
            viewModelFactory = (component as ScreenComponent).fraudMonReviewViewModelFactory.get() as MapViewModelFactory
        }
    }
   
    
    override fun getViewModelClass(): Class<FraudMonReviewViewModel> {
        return FraudMonReviewViewModel::class.java
    }

    override fun setupClickListeners() {
        binding.confirm.setOnClickListener(FraudReviewClickListener(this, 0))
        binding.cancel.setOnClickListener(FraudReviewClickListener(this, 1))
    }


    override fun observeViewModel() {
        // Collects the form state while the fragment is at least STARTED
        val formFlow = FlowWrappers.readOnly(viewModel.formChannel)
        val state = Lifecycle.State.STARTED
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, 0, FraudReviewFormCollector(this, state, formFlow, null, this), 3)
    }

    override fun onStart() {
        // super sends FRAGMENT_STARTED first, so the screen event always follows it; onStop keeps
        // the same order.
        super.onStart()
        viewModel.handleReviewEvent(FraudReviewEvent.SCREEN_STARTED)
    }

    override fun onStop() {
        super.onStop()
        viewModel.handleReviewEvent(FraudReviewEvent.SCREEN_STOPPED)
    }

    override fun createBinding(): FraudReviewOtpBinding {
        // Inflated without a parent; onCreateView returns the root for the fragment to attach.
        val view = layoutInflater.inflate(R.layout.spay_layout_fraud_review_otp, null, false)
        // id always holds the last looked-up ID, so the exception names the first missing view;
        // with the title absent it reports spay_fro_actv_title.
        var id = R.id.spay_fro_actv_message
        val message = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (message != null) {
            id = R.id.spay_fro_actv_title
            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (title != null) {
                // The layout's root must be a LinearLayoutCompat or this cast throws.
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
