/*
 * Shows the successful payment result: the shop name, the order sum formatted for the device
 * locale, and a bonus view that is visible only while an outcome exists. Three flows from
 * BnplViewModel3 are each collected in the view lifecycle while it is at least STARTED. The close
 * button reports PRIMARY_BUTTON_CLICKED back to the view model, and getEventSource always reports
 * SUCCESS.
 */
package app.ui

import androidx.core.os.ConfigurationCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment3.BnplViewModel3
import app.payment3.ProcessResult
import app.payment3.SuccessPaymentBinding
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import payment.SdkEvents
import spay.sdk.SdkComponentHolder

class SuccessPaymentFragment : BaseViewModelFragment<BnplViewModel3, SuccessPaymentBinding>() {
    @JvmField
    val status = ProcessResult.SUCCESS

    override fun getEventSource(): ProcessResult = status
    override fun getViewModelClass() = BnplViewModel3::class.java


    /**
     * Leaves viewModelFactory unset when no payment's graph is registered.
     */
    override fun injectDependencies() {
        val component = SdkComponentHolder.handler
        if (component != null) {
            viewModelFactory = component.successPaymentFactory.get()
        }
    }
    override fun setupClickListeners() {
        binding.closeButton.setOnClickListener {
            viewModel.handleEvent(SdkEvents.PRIMARY_BUTTON_CLICKED)
        }
    }

    override fun observeViewModel() {
        // Capturing binding once makes every collector below write to the binding that existed
        // when observation started.
        val binding = this.binding
        val context = requireContext()
        val paymentPlan = viewModel.paymentPlanFlow.filterNotNull()
        val state = Lifecycle.State.STARTED
        // Scoping to viewLifecycleOwner cancels these jobs when the view is destroyed, while the
        // fragment itself may live on.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                // Only the second component of the plan pair is shown, as the shop name text.
                paymentPlan.collect { event ->
                    binding.shopName.text = event.second
                }
            }
        }
        val bnplAmount = viewModel.bnplAmountFlow.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                bnplAmount.collect { amount ->
                    val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
                    binding.orderSum.text = NumberFormat.getNumberInstance(locale).format(amount)
                }
            }
        }
        // This flow is collected as is, without the conversion used above
        val outcomes = viewModel.outcomeStateFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                // Nulls are kept here because a null outcome must hide the bonus view rather than
                // be skipped.
                outcomes.collect { outcome ->
                    binding.bonus.isVisible = outcome != null
                }
            }
        }
    }

    /**
     * Messages are ignored on this screen.
     */
    override fun handleMessage(msg: String) {}
    override fun createBinding() = SuccessPaymentBinding.inflate(layoutInflater)
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
