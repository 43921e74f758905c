/*
 * Handles a click in one of two ways, chosen by mode. It either passes BnplRefreshOption to the
 * view model's reducer or launches NoInternetRetryLambda in the view model scope.
 */
package app.payment3

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.NoInternetFragment
import kotlinx.coroutines.launch

internal class EventClickListener(
    private val presenter: NoInternetFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val action = BnplRefreshOption
        // Mode 0 sends Retry, any other mode sends Refresh.
        val event = if (mode == 0) FlagSet.Retry else FlagSet.Refresh
        val viewModel = presenter.viewModel
        // Refresh goes through the reducer at once. Retry runs as a coroutine in viewModelScope,
        // so it is cancelled when the view model is cleared.
        if (event == FlagSet.Refresh) {
            viewModel.sPaySdkReducer.handle(action)
        } else if (event == FlagSet.Retry) {
            viewModel.viewModelScope.launch(block = NoInternetRetryLambda(viewModel, null))
        }
    }
}
