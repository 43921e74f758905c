/*
 * Shows a fraud-review hint with a title, a message, confirm and cancel buttons and a link, each
 * click forwarded to FraudHintViewModel. The view model factory comes from the SDK's BnplHandler,
 * and the binding is built by hand. Two collectors run only while the fragment is started: one
 * fills the texts from hintState, and the other clears navigationState and then starts the intent
 * of an OpenLink navigation.
 */
package app.ui

import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment3.BnplHandler
import app.payment3.FraudHintBinding
import app.payment3.FraudHintViewModel
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.SdkComponentHolder

internal class FraudReviewHintFragment: BaseBindingFragment<FraudHintViewModel, FraudHintBinding>() {
    override fun getViewModelClass() = FraudHintViewModel::class.java

    override fun setupClickListeners() = binding.run {
        hyperlinkText.setOnClickListener { viewModel.onHyperlinkClick() }
        cancelButton.setOnClickListener { viewModel.onCancel() }
        confirmButton.setOnClickListener { viewModel.onConfirm() }
    }

    override fun injectDependencies() {
        // With no handler in SdkComponentHolder the factory stays unset, and a handler that is not
        // a BnplHandler makes the cast throw ClassCastException.
        SdkComponentHolder.Instance.handler
            ?.let { handlerMarker ->
                (handlerMarker as BnplHandler).apply {
                    viewModelFactory = fraudHintFactoryProvider.get()
                }
            }
    }

    override fun observeViewModel() {
        with(binding) {
            // Null hints are dropped, so a null value leaves the texts of the last hint on screen.
            val hintState = viewModel.hintState.filterNotNull()
            val state = Lifecycle.State.STARTED
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    // Each hint sets the title, the message, the buttons and the link; none keeps a value from
                    // an earlier hint.
                    hintState.collect { screenData ->
                        titleText.apply { text = screenData.header }
                        messageText.apply { text = screenData.text }
                        confirmButton.apply { text = screenData.buttonConfirm }
                        cancelButton.apply { text = screenData.buttonDecline }
                        hyperlinkText.apply { text = screenData.buttonInform }
                    }
                }
            }

            val navigationState = viewModel.navigationState.filterNotNull()
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    navigationState.collect {
                        // The link opens the bank's page for the payer outside the app.
                        if(it is FraudHintNavigation.OpenLink) {
                            // The value is cleared before the activity starts, so filterNotNull
                            // drops it and a restarted collection does not open the same link
                            // again. Navigation values other than OpenLink are left untouched.
                            viewModel.navigationState.value = null
                            startActivity(it.intent)
                        }
                    }
                }
            }
        }
    }

    // Binds the inflated layout; the first missing view fails with its resource name.
    override fun createBinding(): FraudHintBinding {
        // The view is inflated with no parent and attachToRoot false, so it is returned detached.
        val view = layoutInflater.inflate(R.layout.spay_layout_fraud_review_hint, null, false)
        // missingId always holds the id being looked up. Each return@missing leaves only the run
        // block and falls through to the throw below, while the success path returns from the
        // whole function.
        var missingId = R.id.spay_frh_actv_hyperlink
        run missing@{
            val hyperlinkText = ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@missing
            missingId = R.id.spay_frh_actv_message
            val messageText = ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@missing
            missingId = R.id.spay_frh_actv_title
            val titleText = ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@missing
            // The root is cast, not looked up, so a layout whose root is not a LinearLayoutCompat
            // throws ClassCastException instead of the missing-view error.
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
