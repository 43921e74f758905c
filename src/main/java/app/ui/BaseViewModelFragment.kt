/*
 * Connects a BnplViewModel2 to the screen: while the fragment is at least started, each non-null
 * uiState string goes to handleMessage and each stateHolder result is consumed with an empty
 * action. setupViews tells the view model which ProcessResult the subclass stands for, and onStart
 * and onStop frame the screen's visibility with VIEW_APPEARED and VIEW_DISAPPEARED.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.payment3.BnplViewModel2
import app.payment3.ProcessResult
import app.payment3.ScreenStateHolder as ProcessResultEvent
import payment.SdkEvents
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

abstract class BaseViewModelFragment<VM: BnplViewModel2, B : ViewBinding> : BaseBindingFragment<VM, B>() {

    override fun observeViewModel() {
        val stateHolder = viewModel.uiState
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the fragment stops and restarts it on
            // the next start, so handleMessage is not called while stopped.
            repeatOnLifecycle(state) {
                stateHolder.filterNotNull().collect { handleMessage(it) }
            }
        }

        val eventState = viewModel.stateHolder.asStateFlow()
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // The status is the screen's once it is shown: the view model posts no other while it stands.
                eventState.collect { result -> result.consume {} }
            }
        }
    }

    override fun setupViews() = viewModel.handleEvent(ProcessResultEvent(getEventSource()))

    final override fun onStart() {
        super.onStart()
        viewModel.handleEvent(SdkEvents.VIEW_APPEARED)
    }

    /**
     * The disappear event goes out before super.onStop, the reverse of onStart's order.
     */
    final override fun onStop() {
        viewModel.handleEvent(SdkEvents.VIEW_DISAPPEARED)
        super.onStop()
    }

    abstract fun getEventSource(): ProcessResult
    abstract fun handleMessage(message: String)
}
