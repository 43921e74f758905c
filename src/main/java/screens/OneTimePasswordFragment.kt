/*
 * Builds the payment sheet's code-entry step: the view model comes from the SDK handler's factory,
 * the message names the phone the code went to, the confirm button passes the typed code to the
 * view model, and its wrongCode stream drives the error line.
 */
package screens

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment3.BnplHandler
import app.payment3.OtpViewModel
import app.payment3.Text
import app.ui.BaseBindingFragment
import kotlinx.coroutines.launch
import ru.av.vkusomania.databinding.SpayLayoutOtpBinding
import spay.sdk.R
import spay.sdk.SdkComponentHolder

/** The payment sheet's one-time password screen: the payer enters the code that the bank sent and confirms it. */
class OneTimePasswordFragment : BaseBindingFragment<OtpViewModel, SpayLayoutOtpBinding>() {

    override fun getViewModelClass() = OtpViewModel::class.java

    override fun injectDependencies() {
        // The factory is set only when the SDK holds a handler, and that handler must be a
        // BnplHandler, or the cast throws.
        val component = SdkComponentHolder.handler
        if (component != null) {
            viewModelFactory = (component as BnplHandler).otpViewModelFactory.get()
        }
    }

    override fun createBinding() = SpayLayoutOtpBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.spayOtpActvMessage.text = getString(R.string.spay_otp_code_sent, viewModel.phone)
    }

    override fun setupClickListeners() {
        // The field is read at each click, untrimmed.
        binding.spayOtpMbConfirm.setOnClickListener { viewModel.confirm(binding.spayOtpEtCode.text.toString()) }
    }

    /** A refused code shows the bank's reason under the field. */
    override fun observeViewModel() {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.wrongCode.collect { reason ->
                    binding.spayOtpActvError.text = (reason as? Text)?.text
                    binding.spayOtpActvError.visibility = if (reason == null) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
