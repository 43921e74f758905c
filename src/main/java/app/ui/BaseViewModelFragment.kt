package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.payment3.BnplViewModel2
import app.payment3.ProcessResult
import app.payment3.ProcessResultEvent
import app.payment3.ScreenLifecycleEvent
import app.flow.x0_2
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import ya.d_2

/**
 * Base for screens whose view model exposes error messages and result events.
 */
internal abstract class BaseViewModelFragment<VM: BnplViewModel2, B : ViewBinding> : BaseBindingFragment<VM, B>() {

    override fun observeViewModel() {
        val stateHolder = x0_2(viewModel.stateHolder)
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // States without an error message are skipped, so handleMessage only ever receives
                // non-null text.
                stateHolder.mapNotNull { it.errorMessage }.collect { handleMessage(it) }
            }
        }

        val eventState = d_2.u(viewModel.eventState)
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                eventState.collect { result -> result.updateUi() }
            }
        }
    }

    /**
     * Setup sends the subclass's ProcessResult source to the view model once views exist.
     */
    override fun setupViews() = viewModel.handleEvent(ProcessResultEvent(getEventSource()))

    /**
     * This is final so subclasses cannot reorder it. OnStart follows super.onStart, and OnStop
     * comes before super.onStop.
     */
    final override fun onStart() {
        super.onStart()
        viewModel.handleEvent(ScreenLifecycleEvent.OnStart)
    }

    final override fun onStop() {
        viewModel.handleEvent(ScreenLifecycleEvent.OnStop)
        super.onStop()
    }

    abstract fun getEventSource(): ProcessResult
    abstract fun handleMessage(message: String)
}
