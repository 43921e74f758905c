/*
 * Holds the sorting screen's state and turns a picked sort into an event for other screens.
 * Construction starts loadSorts, whose subscription maps each stored list to UI models and hands
 * results and errors to SortingConsumer, which writes SortsState into the store. Views read that
 * store through getLifecycle and send actions to handle.
 */
package sorting.presentation

import analytics.AnalyticsManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.analytics.events3.StoriesAndSearchEvent
import app.catalog.sort.SortTypeSelected
import app.catalog.sort.SortUiModelMapper
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.ActionProcessor
import app.rx.applySchedulers
import app.extensions.goBack
import app.extensions.mapItems
import app.factory4.ObserveSortsUseCase
import io.reactivex.rxjava3.internal.functions.Functions
import app.interactors.ObserveSortsUseCaseImpl
import app.nav.BaseViewModel
import app.processor.bridge.SortingEventAcceptor
import app.processor.bridge.SortingEventAcceptorImpl
import app.repositories.SortsRepositoryImpl
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import sorting.SortingFragmentArguments

class SortingViewModel(
    savedStateHandle: SavedStateHandle,
    private val sortTypeToSortUiModelMapper: SortUiModelMapper,
    private val observeSortsUseCase: ObserveSortsUseCase,
    private val sortingEventAcceptor: SortingEventAcceptor,
    private val navController: Marker,
    private val sortingFragmentArguments: SortingFragmentArguments,
    val errorHandler: ErrorHandler,
) : BaseViewModel(), ActionProcessor, LifecycleHolder<AdditionalOptionsListUiModel> {

    /**
     * Starts at InitialSortingState until the first list arrives.
     */
    val store = ReducerStore<AdditionalOptionsListUiModel>(InitialSortingState)

    init {
        // Runs in the constructor, so subscribing starts as soon as the view model is created.
        loadSorts()
    }

    override fun addListener(reducer: (AdditionalOptionsListUiModel) -> AdditionalOptionsListUiModel) {
        store.addListener(reducer)
    }

    override fun handle(action: Action2) {
        // Actions of any other type are ignored.
        if (action is OnSortTypeSelected) {
            sortingFragmentArguments.eventParams?.let {
                // The sort chosen, with the screen and category it was chosen on (the merged AnalyticsEvent's type 9).
                AnalyticsManager.track(StoriesAndSearchEvent(action.item.name, it.screenName.value, it.categoryName, it.categoryId))
            }
            (sortingEventAcceptor as SortingEventAcceptorImpl).sortTypeEvents.dispatch(
                SortTypeSelected(
                    action.item.code,
                    action.item.name
                )
            )
            // Runs after the selection is dispatched, so the event has been sent before the screen
            // is left.
            navController.goBack()
        }
    }

    override fun removeListener(function: (AdditionalOptionsListUiModel) -> Unit) {
        throw NullPointerException()
    }

    override fun getLifecycle(): LiveData<AdditionalOptionsListUiModel> {
        return store.lifecycle
    }

    /**
     * Each list emitted by the storage is mapped item by item. The error path's retry calls this
     * method again and adds a further subscription, and completion does nothing.
     */
    fun loadSorts() {
        // Requires the injected use case to be ObserveSortsUseCaseImpl over SortsRepositoryImpl;
        // any other implementation fails here with ClassCastException.
        addAction(
            ((observeSortsUseCase as ObserveSortsUseCaseImpl).sortsRepository as SortsRepositoryImpl)
                .sortsStorage
                .sorts
                .mapItems(sortTypeToSortUiModelMapper::invoke)
                .applySchedulers()
                .subscribe(
                    SortingConsumer(this, 0),
                    SortingConsumer(this, 1),
                    Functions.EMPTY_ACTION
                )
        )
    }
}
