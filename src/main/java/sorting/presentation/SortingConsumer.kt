/*
 * Serves as both the success and the error callback of the sorts subscription. Kind 0 publishes
 * the emitted list as SortsState, and any other kind shows the error with a retry that calls
 * loadSorts again.
 */
package sorting.presentation

import app.catalog.sort.SortUiModel
import io.reactivex.rxjava3.functions.Consumer

class SortingConsumer(
    private val viewModel: SortingViewModel,
    private val kind: Int
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                t as List<SortUiModel>
                viewModel.store.dispatchState(SortsState(t))
            }
            else -> {
                t as Throwable
                viewModel.errorHandler.showError(t) { viewModel.loadSorts() }
            }
        }
    }
}
