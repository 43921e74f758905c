/*
 * Turns Rx callbacks from the filters view model into state changes, picked by eventType: a
 * loading flag, a reset, loaded data or a failure.
 */
package filters.ui

import app.filter.ui.FiltersFragmentUiModel
import app.navigation.navigateBack
import io.reactivex.rxjava3.functions.Consumer

// eventType: 0 - count request subscribed, 1 - filter params subscribed, 2 - filters loaded, else - loading failed
internal class FiltersEventConsumer(
    private val viewModel: FiltersViewModel,
    private val eventType: Int
) : Consumer<Any> {
    override fun accept(event: Any) {
        when (eventType) {
            // Count task subscribed: the current Data is marked as loading, and nothing happens if
            // the state is not Data.
            0 -> {
                viewModel.updateState { dataState ->
                    viewModel.setState(
                        dataState.copy(
                            uiModel = dataState.uiModel.copy(isLoading = true)
                        )
                    )
                }
            }

            1 -> {
                // Filter params subscribed: a FiltersState is replaced by InitialFiltersState
                // before the new categories arrive.
                viewModel.removeListener {
                    if (it is FiltersState) viewModel.setState(InitialFiltersState)
                }
            }

            2 -> {
                val filtersFragmentUiModel = event as FiltersFragmentUiModel
                // Data is stored first so that reloadFilters finds a Data state to count against.
                viewModel.setState(Data(filtersFragmentUiModel))
                viewModel.reloadFilters()
            }

            else -> {
                // This consumer is passed as onError, so the event is the Throwable; the sheet
                // then closes.
                val throwable = event as Throwable
                throwable.printStackTrace()
                navigateBack(viewModel.navController)
            }
        }
    }
}
