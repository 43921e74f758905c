/*
 * Builds a ViewModelProvider.Factory that makes the sorting screen's SortingViewModel from the
 * mapper, the sorts use case, the event acceptor, the router, the arguments and the error handler
 * it is given.
 */
package sortingfactory

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.catalog.sort.SortUiModelMapper
import app.effects2.ErrorHandler
import app.factory4.ObserveSortsUseCase
import app.processor.bridge.SortingEventAcceptor
import app.settings3.Marker
import sorting.SortingFragmentArguments
import sorting.presentation.SortingViewModel

/** Makes the sorting screen's view model from what its graph and the opening screen hand on. */
@Suppress("UNUSED_PARAMETER")
fun createSortingViewModelFactory(
    fragment: Fragment,
    mapper: SortUiModelMapper,
    observeSortsUseCase: ObserveSortsUseCase,
    sortingEventAcceptor: SortingEventAcceptor,
    arguments: SortingFragmentArguments,
    router: Marker,
    errorHandler: ErrorHandler,
): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
    // modelClass is ignored: every call returns a new SortingViewModel with a fresh, empty
    // SavedStateHandle, so the cast to T holds only when SortingViewModel is asked for. The
    // arguments are passed after the router here.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SortingViewModel(
        SavedStateHandle(), mapper, observeSortsUseCase, sortingEventAcceptor, router, arguments, errorHandler,
    ) as T
}
