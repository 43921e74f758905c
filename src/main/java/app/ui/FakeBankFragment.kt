/*
 * Shows a screen whose view model emits bank sign-in data, and opens RedirectActivity with that
 * data for each item emitted. The view model factory comes from the registered handler component.
 * Events are read from the view model's channel only while the fragment is at least STARTED.
 */
package app.ui

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment3.BnplHandler
import app.payment3.FakeBankViewModel
import app.payment3.LinearBinding
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import spay.sdk.RedirectActivity
import spay.sdk.SdkComponentHolder
import spay.sdk.domain.model.FakeBankAuthData

internal class FakeBankFragment(
) : BaseBindingFragment<FakeBankViewModel, LinearBinding>() {

    override fun getViewModelClass() = FakeBankViewModel::class.java
    /**
     * With no registered component, viewModelFactory stays unset; a component that is not a
     * BnplHandler makes the cast throw.
     */
    override fun injectDependencies() {
        val component = SdkComponentHolder.Instance.handler
        if (component != null) {
            viewModelFactory = (component as BnplHandler).fakeBankFactory.get()
        }
    }

    override fun observeViewModel() {
        // receiveAsFlow gives each channel element to a single receiver, so restarting collection
        // does not replay events that were already handled.
        val events = viewModel.events.receiveAsFlow()
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            // Collection is cancelled below STARTED and resumes on return, so no activity is
            // started from a stopped fragment.
            repeatOnLifecycle(state) {
                events.collect { action ->
                    handleAction(action)
                }
            }
        }
    }

    /** Sends the payer to the bank's sign-in page with the payment session's sign-in data. */
    private fun handleAction(data: FakeBankAuthData) {
        val fragment = this
        // requireActivity throws if the fragment is not attached to an activity when an event
        // arrives.
        fragment.requireActivity().startActivity(Intent(fragment.context, RedirectActivity::class.java)
            .putExtra(
                "FAKE_BANK_AUTH_INTENT_KEY",
                data
            )
        )
    }

    override fun createBinding(): LinearBinding {
        return LinearBinding.inflate(layoutInflater)
    }
}
