/*
 * Shows the bank's refusal texts from FraudMonReviewHandler's dialog channel and reports the
 * button tap and each start and stop to that view model as process steps; the view model comes
 * from a factory held by the SDK handler.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment3.BnplHandler
import app.payment3.FraudMonReviewHandler
import app.payment3.ProcessStep
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.av.vkusomania.databinding.SpayLayoutFraudDenyBinding
import spay.sdk.SdkComponentHolder

/**
 * The fraud review's deny screen: the bank's fraud monitoring refused the payment. It shows the bank's texts
 * ([FraudMonReviewHandler.dialogChannel]); its button goes back to the payment methods.
 */
internal open class FraudDenyFragment : BaseBindingFragment<FraudMonReviewHandler, SpayLayoutFraudDenyBinding>() {

    override fun getViewModelClass() = FraudMonReviewHandler::class.java

    override fun injectDependencies() {
        val component = SdkComponentHolder.handler
        // Without an SDK handler no factory is set; a handler that isn't a BnplHandler throws at
        // the cast.
        if (component != null) {
            viewModelFactory = (component as BnplHandler).fraudDenyFactory.get()
        }
    }

    override fun createBinding() = SpayLayoutFraudDenyBinding.inflate(layoutInflater)

    override fun setupClickListeners() {
        binding.spayFrdMbToPaymentMethods.setOnClickListener { viewModel.onFraudMonReviewEvent(ProcessStep.TOUCH) }
    }

    override fun observeViewModel() {
        // Null values are skipped, so the texts change only once the dialog's data arrives;
        // collecting pauses below STARTED.
        val dialog = viewModel.dialogChannel.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialog.collect { screenData ->
                    binding.spayFrdActvTitle.text = screenData.header
                    binding.spayFrdActvMessage.text = screenData.text
                    binding.spayFrdMbToPaymentMethods.text = screenData.buttonDecline
                }
            }
        }
    }

    /**
     * APPEARED follows each start and DISAPPEARED each stop, so every return to the screen is
     * reported anew.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onFraudMonReviewEvent(ProcessStep.APPEARED)
    }

    override fun onStop() {
        super.onStop()
        viewModel.onFraudMonReviewEvent(ProcessStep.DISAPPEARED)
    }
}

/** The deny screen for a payer whose payments the bank's fraud monitoring blocked. */
internal class FraudDenyBlockFragment : FraudDenyFragment()
