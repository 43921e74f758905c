/*
 * Backs the filters sheet by keeping one parcelable state in a ReducerStore, loading filter
 * categories for each request that filterParamPublisher emits, and turning user actions into new
 * ui models. Each new request first resets the state. It then stores a Data model with selected
 * values listed first and starts a count of matching products. Counts go through reloadFilters,
 * which cancels the previous request so only the newest result lands. State reads and writes pass
 * through updateState, whose block runs only on a Data state, so state changes made before the
 * first load are skipped.
 */
package filters.ui

import analytics.AnalyticsManager
import analytics.params2.ScreenName
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.analytics.events3.CatalogFacetsApplyEvent as FilterCancelEvent
import app.analytics.events3.FacetsChooseEvent as SelectFilterEvent
import app.analytics.events3.FilterResetEvent as ApplyFiltersEvent
import app.context2.ContextProvider
import app.effects2.ErrorHandler
import app.error3.Logger2
import app.events2.EventHandler
import app.events2.Action2 as FilterEventAction
import domain.ProductFilter
import app.factory4.TaskFactory
import app.filter.mapper.FilterValueMapper
import app.filter.ui.FilterCategoryMapper
import app.filter.ui.FilterCategoryUiModel
import app.filter.ui.FilterValueUiModel
import app.filter.ui.FiltersFragmentUiModel
import app.filter.ui.OnFilterChanged
import app.nav.BaseViewModel
import app.rx.applySchedulers
import app.navigation.navigateBack
import app.catalog.navigation.FiltersSearchScreen
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import filtersearch.FilterSearchScreenArguments
import app.screen.provider.ScreenProvider
import app.search.filters.FiltersFragmentArguments
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.store3.StateParcelable
import filters.FiltersSearchEvent
import app.filter.FilterEventAcceptor
import app.filter.ui.FilterParamPublisher
import filters.events.SelectedFiltersEventPublisher
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

internal class FiltersViewModel(
    savedStateHandle: SavedStateHandle,
    internal val getFilteredCountUseCase: TaskFactory,
    private val observeFilterUseCase: ProductFilter,
    internal val navController: Marker,
    private val filterEventAcceptor: FilterEventAcceptor,
    internal val filterCategoriesMapper: FilterCategoryMapper,
    private val filterValueMapper: FilterValueMapper,
    filterParamPublisher: FilterParamPublisher,
    selectedFiltersEventPublisher: SelectedFiltersEventPublisher,
    internal val filtersFragmentArguments: FiltersFragmentArguments,
    internal val errorHandler: ErrorHandler,
    internal val screenProvider: ScreenProvider,
    private val filterButtonPropertiesProvider: ContextProvider,
) : BaseViewModel(), EventHandler, LifecycleHolder<StateParcelable> {

    override fun getLifecycle(): LiveData<StateParcelable> = store.lifecycle

    /**
     * InitialFiltersState is an object and so cannot be a Data, which keeps every updateState
     * block idle until filters load.
     */
    private val store = ReducerStore<StateParcelable>(
        initialState = InitialFiltersState
    )

    /**
     * Holds the latest count subscription so that reloadFilters can dispose it before starting
     * another.
     */
    private var countDisposable: Disposable? = null

    init {
        // Each emission of observe builds a whole new ui model, which the type 2 consumer stores
        // and then recounts; a failure closes the sheet through the type 3 consumer. For example,
        // categories with 2 and 1 selected values give selectedValuesCount 3 and
        // hasInitialSelections true, and with none selected they give 0 and false.
        addAction(
            Flowable.fromPublisher(filterParamPublisher)
                .doOnSubscribe(
                    FiltersEventConsumer(this, 1)
                )
                .flatMap { filterParams ->
                    observeFilterUseCase.observe(filterParams.filterRequest)
                        .map { filterCategories ->
                            FiltersFragmentUiModel(
                                filterRequest = filterParams.filterRequest,
                                filters = filterCategories
                                    .map(filterCategoriesMapper::map)
                                    .map { filterCategory ->
                                        filterCategory.copy(values = sortSelectedFirst(filterCategory.values))
                                    },
                                // The kept selection counts; the matching products are counted once the filters are in (reloadFilters).
                                selectedValuesCount = filterCategories.sumOf { category -> category.values.count { it.isSelected } },
                                suitableProductsCount = 0,
                                hasInitialSelections = filterCategories.any { category -> category.values.any { it.isSelected } },
                                isLoading = false,
                                filterButtonPropertiesProvider = filterButtonPropertiesProvider,
                            )
                        }
                }
                .applySchedulers()
                .subscribe(FiltersEventConsumer(this, 2), FiltersEventConsumer(this, 3))
        )

        // Selection changes sent from the filter search page are folded into the current ui model;
        // an error is only logged, and it ends this subscription.
        addAction(
            Flowable.fromPublisher(selectedFiltersEventPublisher)
                .applySchedulers()
                .subscribeBy(
                    onError = Logger2::e,
                    onNext = ::processFiltersSearchEvent
                )
        )
    }

    override fun handle(event: FilterEventAction) {
        // Any event that is not a FilterAction makes this cast throw ClassCastException.
        handleAction(event as FilterAction)
    }

    override fun addListener(reducer: (StateParcelable) -> StateParcelable) {
        store.addListener(reducer)
    }

    /**
     * updateState and the type 1 consumer both hand their state blocks to the store through here.
     */
    override fun removeListener(block: (StateParcelable) -> Unit) {
        store.removeListener(block)
    }

    /**
     * Counts the products that match the selected values of the current Data model; without a Data
     * state, no request starts.
     */
    fun reloadFilters() {
        updateState { dataState ->
            val uiModel = dataState.uiModel
            // Disposing the older request first stops a slow earlier count from overwriting a
            // newer one.
            countDisposable?.dispose()
            // doOnTerminate clears isLoading on success or error, but not when a newer reload
            // disposes this task; that newer task sets the flag again when it is subscribed.
            addAction(
                getFilteredCountUseCase.createTask(
                    uiModel.filterRequest,
                    ArrayList(collectSelectedFilters(uiModel.filters))
                ).map { it as Int }
                    .applySchedulers()
                    .doOnSubscribe(FiltersEventConsumer(this, 0))
                    .doOnTerminate {
                        updateState { state ->
                            setState(
                                state.copy(
                                    uiModel = state.uiModel.copy(isLoading = false)
                                )
                            )
                        }
                    }
                    .subscribeBy(
                        onError = ::handleFilteredCountError,
                        onSuccess = ::handleFilteredCount
                    )
                    .also { countDisposable = it }
            )
        }
    }

    /**
     * Writes the count into the current Data model; the count is dropped when the state is not
     * Data.
     */
    private fun handleFilteredCount(count: Int) {
        updateState { dataState ->
            setState(
                dataState.copy(
                    uiModel = dataState.uiModel.copy(
                        suitableProductsCount = count
                    )
                )
            )
        }
    }

    /**
     * Shows the error with reloadFilters as its retry, and sets the count to 0 so that an old
     * number does not stay on screen.
     */
    private fun handleFilteredCountError(throwable: Throwable) {
        errorHandler.showError(throwable) { reloadFilters() }
        handleFilteredCount(0)
    }

    /**
     * Rebuilds Data from the current model with the search page's event applied; no recount is
     * started here.
     */
    private fun processFiltersSearchEvent(event: FiltersSearchEvent) {
        updateState { dataState -> setState(Data(dataState.uiModel.applySearchEvent(event))) }
    }

    @Suppress("CyclomaticComplexMethod")
    fun handleAction(action: FilterAction) {
        when (action) {
            is OnFilterClicked -> {
                AnalyticsManager.track(
                    SelectFilterEvent(action.filterCategoryName, action.filterName, ScreenName.MAIN.value)
                )
                updateState { dataState ->
                    setState(Data(dataState.uiModel.selectFilter(action.filterCategoryId, action.filterId)))
                }
                // A changed selection needs a fresh product count.
                reloadFilters()
            }

            ResetFiltersAction -> {
                AnalyticsManager.track(ApplyFiltersEvent())
                // The map pairs each category id with all of its value ids, so applySelections
                // gets every value with false; for example, a category with values x and y maps
                // its id to [x, y].
                updateState { state ->
                    val selectedFilters = state.uiModel.filters.map { filterCategory ->
                        filterCategory.id to filterCategory.values.map { filterValueName ->
                            filterValueName.id
                        }
                    }.toMap()
                    val newUiModel = state.uiModel.applySelections(selectedFilters, false)
                    setState(Data(newUiModel))
                }
                // Recounts against the now-empty selection.
                reloadFilters()
            }

            // The filter's search page opens over the sheet with the filter's ticked values.
            is ShowAllValuesEvent -> {
                val category = action.filterCategory
                val arguments = FilterSearchScreenArguments(category.id, category.values.filter { it.isSelected }.map { it.id })
                (navController as AppRouter).launch(FiltersSearchScreen(arguments), BottomSheet(fullScreen = true), false)
            }

            is OnShowMoreClicked -> {
                // Only the category's visibility changes, so no recount is started.
                updateState { dataState ->
                    setState(Data(dataState.uiModel.toggleFilterCategoryVisibility(action.filterCategoryId)))
                }
            }

            is ApplyFiltersAction -> {
                // Analytics run only when the arguments carry eventParams, while the selection
                // goes out through filterEventAcceptor either way, as long as the state is Data.
                updateState { dataState ->
                    filtersFragmentArguments.eventParams?.let { filterCancelParams ->
                        AnalyticsManager.track(
                            FilterCancelEvent(
                                LinkedHashMap(dataState.uiModel.filters.associate {
                                    // Each category name maps to its selected value names, and
                                    // categories with nothing selected are dropped while category
                                    // order is kept; for example, Color with Red chosen and Size
                                    // with nothing chosen give {Color=[Red]}.
                                    it.name to it.values.filter { value -> value.isSelected }.map { value -> value.name }
                                }.filterValues { value -> value.isNotEmpty() }),
                                filterCancelParams.screenName.value, filterCancelParams.categoryName, filterCancelParams.categoryId
                            )
                        )
                    }
                    // The full category list is sent, not just the selected values.
                    filterEventAcceptor.accept(
                        OnFilterChanged(
                            filters = dataState.uiModel.filters
                        )
                    )
                }
                // This call sits outside the updateState block, so the sheet closes even when no
                // Data state exists.
                navigateBack(navController)
            }
        }
    }

    fun setState(state: FiltersState) {
        // Every state change in this class funnels through this dispatch.
        store.dispatchState(state)
    }

    /** The apply button: the chosen values go to the product list, and the sheet closes. */
    fun save() = handleAction(ApplyFiltersAction)

    /** The reset button: every value is cleared. */
    fun resetFilters() = handleAction(ResetFiltersAction)

    fun updateState(block: (Data) -> Unit) {
        // The wrapped block ignores any state that is not Data, so callers never receive
        // InitialFiltersState.
        removeListener { state -> if (state is Data) block(state) }
    }

    /**
     * Flattens all categories to their selected values and maps each one with filterValueMapper
     * for the count request.
     */
    private fun collectSelectedFilters(uiModels: List<FilterCategoryUiModel>) = uiModels
        .flatMap { uiModel -> uiModel.values }
        .filter { it.isSelected }
        .map { filterValueMapper.map(it) }

    /**
     * Selected values come first, sorted by id, and unselected ones keep their order; for example,
     * values c, b, a with only b and a selected become a, b, c.
     */
    private fun sortSelectedFirst(uiModels: List<FilterValueUiModel>) =
        uiModels
            .partition { it.isSelected }
            .run {
                first.sortedBy(FilterValueUiModel::id) +
                        second
            }
}
