package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment3.FakeBankViewModel
import app.payment3.LinearBinding
import app.payment3.ScreenComponent
import kotlinx.coroutines.launch
import spay.sdk.SdkComponentHolder
import util.Preconditions

internal class FakeBankFragment(
) : BaseBindingFragment<FakeBankViewModel, LinearBinding>() {

    override fun getViewModelClass() = FakeBankViewModel::class.java
    /**
     * With no registered component, viewModelFactory stays unset; a component that is not a
     * ScreenComponent makes the cast throw.
     */
    override fun injectDependencies() {
        val component = SdkComponentHolder.Components.component
        if (component != null) {
            viewModelFactory = (component as ScreenComponent).fakeBankFactory.get()
        }
    }

    override fun observeViewModel() {
        val events = Preconditions.asFlow(viewModel.events)
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on each start, so actions reach
            // handleAction only while the fragment is STARTED.
            repeatOnLifecycle(state) {
                events.collect { action ->
                    handleAction(action)
                }
            }
        }
    }

    override fun createBinding(): LinearBinding {
        return LinearBinding.inflate(layoutInflater)
    }
}
