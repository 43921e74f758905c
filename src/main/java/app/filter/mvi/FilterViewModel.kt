/*
 * Drives the filter-search screen: it loads one filter category, narrows its values by a debounced
 * search text, ticks the chosen ones and publishes each result as a FilterScreenState. Three
 * processors hold the shared inputs (the loaded category, the query and the chosen ids), and a
 * combineLatest chain in init turns any change of them into a new state. Actions reach handle,
 * which updates those processors or queues reducers and effects, and on apply publishes the chosen
 * values and navigates back.
 */
package app.filter.mvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.error3.Logger2
import app.events2.Action2
import app.events2.EventHandler
import domain.ProductFilter as DecoderFactory
import app.filter.ui.FilterCategoryMapper
import app.filter.ui.FilterCategoryUiModel
import app.filter.ui.FilterValueUiModel
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.query.OnClearQuery
import app.query.OnProcessSearch
import app.rx.operators.ValueBox
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.filter.ui.FilterParamPublisher
import filters.FilterItem
import filters.events.SelectedFiltersEventPublisher
import filters.FiltersSearchEvent
import filtersearch.FilterSearchScreenArguments
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.processors.BehaviorProcessor
import helpers.NavigationHelper
import java.util.concurrent.TimeUnit

class FilterViewModel(
    savedStateHandle: SavedStateHandle,
    val arguments: FilterSearchScreenArguments,
    val filterCategoriesMapper: FilterCategoryMapper,
    filterParamPublisher: FilterParamPublisher,
    val selectedFiltersEventAcceptor: SelectedFiltersEventPublisher,
    val observeFilterUseCase: DecoderFactory,
    val navController: Marker,
) : BaseViewModel(), EventHandler, Registrar<Effect>, LifecycleHolder<FilterState> {

    private val effectRelay: ProductEffectRouter = ProductEffectRouter()
    private val stateStore: ReducerStore<FilterState> = ReducerStore(EmptyFilterState)

    /**
     * Holds the loaded category before any search filtering, and ApplyFilters reads its values
     * from here.
     */
    private val searchQuerySubject: BehaviorProcessor<FilterCategoryUiModel> = BehaviorProcessor.create()
    /**
     * Starts empty, and an empty query keeps every value because every name contains the empty
     * string.
     */
    private val searchQuery: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    /**
     * Seeded from the screen arguments, so the first state ticks what was chosen before the screen
     * opened.
     */
    private val selectedCategoryIds: BehaviorProcessor<Set<String>> =
        BehaviorProcessor.createDefault(arguments.selectedFilterIds.toSet())

    init {
        // No state is dispatched until a category has loaded and the debounced query has emitted,
        // which for the default empty query takes 500 ms. The apply button shows only while the
        // chosen ids differ from those in the arguments: from {a}, ticking b gives {a, b} and
        // shows it, and ticking b again returns to {a} and hides it.
        addAction(
            NavigationHelper.applySchedulers(
                Flowable.combineLatest(
                    Flowable.combineLatest(
                        Flowable.fromPublisher(searchQuerySubject),
                        searchQuery.debounce(500L, TimeUnit.MILLISECONDS),
                        ::Pair,
                    ).compose(::applySearchRequestByCurrentFilters),
                    selectedCategoryIds,
                    ::Pair,
                ).map(::markSelected)
            ).subscribeBy(
                onError = Logger2::e,
                onNext = {
                    stateStore.dispatchState(
                        state = FilterScreenState(
                            filterCategory = it,
                            isApplyButtonVisible = (arguments.selectedFilterIds.toSet() != selectedCategoryIds.value)
                        )
                    )
                }
            )
        )

        // Loads the category once from the first filter param. When no category matches the
        // argument id the box is empty and nothing is pushed, so the screen keeps its empty state.
        addAction(
            NavigationHelper.applySchedulers(
                Flowable.fromPublisher(filterParamPublisher)
                    .firstOrError()
                    .flatMap(CategoryMapper(viewModel = this, kind = 0) as Function<Any, SingleSource<Any>>)
                    .map(CategoryMapper(viewModel = this, kind = 1))
            ).subscribeBy(
                onError = Logger2::e,
                onSuccess = {
                    ((it as ValueBox<*>).value as FilterCategoryUiModel?)?.let { filterUiModel ->
                        searchQuerySubject.onNext(filterUiModel)
                    }
                }
            )
        )
    }

    private fun applySearchRequestByCurrentFilters(
        targetSearchFlow: Flowable<Pair<FilterCategoryUiModel, String>>
    ): Flowable<FilterCategoryUiModel> {
        // Matching ignores case and trims the query, so " Red " keeps a value named "dark red".
        return targetSearchFlow
            .map { (category, query) ->
                category.copy(values = category.values.filter { it.name.contains(query.trim(), ignoreCase = true) })
            }
    }

    /** The values shown, each ticked when its id is among the chosen ones. */
    private fun markSelected(pair: Pair<FilterCategoryUiModel, Set<String>>): FilterCategoryUiModel =
        pair.first.copy(values = pair.first.values.map { it.copy(isSelected = it.id in pair.second) })

    override fun getComponent(): EffectFlow {
        return effectRelay.observeEffects()
    }

    override fun register(effect: Effect) {
        // An effect that is not a FilterEffect throws ClassCastException.
        effectRelay.sendEffect(effect as FilterEffect)
    }

    override fun addListener(reducer: (FilterState) -> FilterState) {
        stateStore.addListener(reducer)
    }

    /**
     * Every action is cast to FilterAction, so any other Action2 throws ClassCastException. Search
     * text passes through the 500 ms debounce, so only the last query in a burst of typing filters
     * the values.
     */
    override fun handle(action: Action2) {
        val filterAction = action as FilterAction
        when (filterAction) {
            is FilterItemClicked -> {
                effectRelay.sendEffect(effect = ItemClickEffect)
                // The toggle runs as a reducer on the current state. If that state is not yet a
                // FilterScreenState, it is returned unchanged and the chosen ids stay as they
                // were.
                addListener { state ->
                    val initialState = state as? FilterScreenState ?: return@addListener state
                    val updatedUiModel =
                        initialState.filterCategory.copy(
                            values = initialState.filterCategory.values.map {
                                if (it.id == filterAction.id) {
                                    it.copy(isSelected = !it.isSelected)
                                } else {
                                    it
                                }
                            }
                        )

                    val newIds =
                        // A second tap unticks the value.
                        (selectedCategoryIds.value?.let {
                            // From {a}, tapping b gives {a, b} and tapping a then gives {b}. The
                            // fallback set applies only when the processor holds no value.
                            if (filterAction.id in it) it - filterAction.id else it + filterAction.id
                        }
                            ?: setOf(filterAction.id))
                    // Pushing the new ids also makes the init chain dispatch a fresh state with
                    // the apply button recomputed.
                    selectedCategoryIds.onNext(newIds)

                    initialState.copy(
                        filterCategory = updatedUiModel
                    )
                }
            }

            ApplyFilters -> {
                // The event is published before navigating back: each of the filter's values with
                // whether it is ticked (none when no set is held).
                val chosen = selectedCategoryIds.value.orEmpty()
                // The values come from the unfiltered category, so values hidden by the current
                // search text are reported too.
                selectedFiltersEventAcceptor.accept(
                    FiltersSearchEvent(
                        filterCategoryId = arguments.filterCategoryId,
                        filterItems = searchQuerySubject.value?.values.orEmpty()
                            .map { value: FilterValueUiModel -> FilterItem.CheckboxItem(value.id, value.name, value.id in chosen) }
                    )
                )
                NavigationHelper.navigateBack(navController)
            }

            // Leaves without publishing any selection event.
            BackAction -> NavigationHelper.navigateBack(navController)
            ClearFilters -> {
                // Empties the selection, after which the init chain unticks every value and the
                // apply button shows whenever the arguments had chosen ids.
                selectedCategoryIds.onNext(emptySet())
                effectRelay.sendEffect(effect = ClearSelectionEffect)
            }
            is SearchAction -> when (filterAction.searchViewAction) {
                is OnClearQuery -> searchQuery.onNext("")
                is OnProcessSearch -> searchQuery.onNext(filterAction.searchViewAction.query)
            }
        }
    }

    override fun removeListener(block: (FilterState) -> Unit) {
        stateStore.removeListener(block)
    }

    override fun getLifecycle(): LiveData<FilterState> = stateStore.lifecycle
}
