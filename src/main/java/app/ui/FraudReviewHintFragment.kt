package app.ui

import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.payment3.BnplEvent
import app.payment3.BnplHandler
import app.payment3.FraudHintBinding
import app.payment3.FraudHintViewModel
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.SdkComponentHolder
import ya.d_2

/**
 * Hint screen shown before fraud review. The link, cancel and confirm views call the view model
 * directly.
 */
internal class FraudReviewHintFragment: BaseBindingFragment<FraudHintViewModel, FraudHintBinding>() {
    override val viewModelClass = FraudHintViewModel::class.java

    override fun setupClickListeners() = binding.run {
        hyperlinkText.setOnClickListener { viewModel.onHyperlinkClick() }
        cancelButton.setOnClickListener { viewModel.onCancel() }
        confirmButton.setOnClickListener { viewModel.onConfirm() }
    }

    override fun injectDependencies() {
        SdkComponentHolder.Instance.handler
            ?.let { handlerMarker ->
                (handlerMarker as BnplHandler).apply {
                    viewModelFactory = fraudHintFactoryProvider.get()
                }
            }
    }

    override fun observeViewModel() {
        with(binding) {
            val hintState = d_2.u(viewModel.hintState)
            val state = Lifecycle.State.STARTED
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    // Each hint sets both the message and title styles; neither keeps a value from
                    // an earlier hint.
                    hintState.collect { hint ->
                        messageText.setTextStyle(hint.message)
                        titleText.setTextStyle(hint.title)
                    }
                }
            }

            val navigationState = d_2.u(viewModel.navigationState)
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    navigationState.collect {
                        // Only ToErrorScreen is acted on here; other navigation values are ignored
                        // by this collector.
                        if(it is FraudHintNavigation.ToErrorScreen) {
                            // Unlike injectDependencies, this line requires a handler and throws
                            // NullPointerException if it is null when the error arrives.
                            SdkComponentHolder.Instance.handler!!
                                .onEvent(OutcomeRecord.Failure(SpayBnplResultFailure.errorKindSpayPlanOfferError(it.errorKind)))
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // OnStart is sent after the base onStart has run.
        viewModel.onEvent(BnplEvent.OnStart)
    }

    override fun onStop() {
        super.onStop()
        // OnStop is sent after the base onStop has run.
        viewModel.onEvent(BnplEvent.OnStop)
    }

    // Binds the inflated layout; the first missing view fails with its resource name.
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.spay_layout_fraud_review_hint, null, false)
        var missingId = R.id.spay_frh_actv_hyperlink
        run missing@{
            val hyperlinkText = ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@missing
            missingId = R.id.spay_frh_actv_message
            val messageText = ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@missing
            missingId = R.id.spay_frh_actv_title
            val titleText = ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@missing
            // The layout root must be a LinearLayoutCompat, or a ClassCastException is thrown.
            val root = view as LinearLayoutCompat
            missingId = R.id.spay_frh_mb_cancel
            val cancelButton = ViewBindings.findChildViewById<android.view.View>(view, missingId) as MaterialButton? ?: return@missing
            missingId = R.id.spay_frh_mb_confirm
            val confirmButton = ViewBindings.findChildViewById<android.view.View>(view, missingId) as MaterialButton? ?: return@missing
            return FraudHintBinding(root, hyperlinkText, messageText, titleText, cancelButton, confirmButton)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
