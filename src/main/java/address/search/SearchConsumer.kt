/*
 * Routes values from the search streams to the view model by case index: 0 handles a tapped
 * address, 1 shows loading, 2 publishes a result state, and any other index handles an error.
 */
package address.search

import app.address.AddressUiModel
import app.error3.Logger2
import io.reactivex.rxjava3.functions.Consumer

class SearchConsumer(val viewModel: SearchViewModel, val caseIndex: Int) : Consumer<Any> {

    override fun accept(t: Any) {
        when (caseIndex) {
            0 -> viewModel.handleAddressClicked((t as AddressUiModel))
            // The incoming value is ignored here.
            1 -> viewModel.stateStore.dispatchState(SearchLoading)
            2 -> viewModel.stateStore.dispatchState((t as SearchScreenState))
            else -> {
                // A failed search shows the error state and restarts the search stream
                Logger2.error((t as Throwable))
                viewModel.stateStore.dispatchState(SearchFailed)
                viewModel.subscribeToSearch(null)
            }
        }
    }

}
