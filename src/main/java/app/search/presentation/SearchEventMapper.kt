/*
 * Maps values at four stages of the search pipeline, and variant picks the stage. Variant 0 turns
 * catalog config events into FilterConfigLambda calls. Variant 1 joins a search event with the
 * loading flag and the user theme into a SearchCombination. Variant 2 fetches assistant info and
 * maps it to a state. The last variant merges an incoming state with the sort name and filter
 * count of the current one.
 */
package app.search.presentation

import app.catalog.events.FiltersChanged
import product.list.config.ProductListConfigUiModel
import app.catalog.events.SearchEvent
import app.catalog.events.SortTypeChanged
import app.rx.operators.ValueBox
import app.search.model.QueryTextChanged
import app.search.model.QueryTextSubmit
import app.search.model.SearchEvent as SearchModelEvent
import app.search.state.SearchCombination
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import search.SearchAssistantInfo

// variant selects the mapped value: 0 config event, 1 search event, 2 search combination, else a state/summary pair
class SearchEventMapper(val viewModel: SearchViewModel, val variant: Int) : Function<Any, Any> {

    override fun apply(p1: Any): Any {
        return when (variant) {
            0 -> {
                // Filter and sort events yield Unit after the matching lambda is passed to
                // removeListener, and any other config event yields ValueBox(0).
                when (val configEvent = p1 as SearchEvent) {
                    is FiltersChanged -> {
                        viewModel.removeListener(FilterConfigLambda(viewModel, configEvent, 0))
                        Unit
                    }
                    is SortTypeChanged -> {
                        viewModel.removeListener(FilterConfigLambda(viewModel, configEvent, 1))
                        Unit
                    }
                    else -> ValueBox(0)
                }
            }
            1 -> {
                val searchEvent = p1 as SearchModelEvent
                // combineLatest emits nothing until both the loading state and the theme have
                // produced a value. After that, every change of either one emits a new combination
                // that still holds this one event.
                Observable.combineLatest(
                    Observable.just(searchEvent),
                    viewModel.loadingState.subscribeOn(Schedulers.io()),
                    viewModel.getUserThemeUseCase.observe().toObservable(),
                    SearchStateCombiner
                )
            }
            2 -> {
                val combination = p1 as SearchCombination
                val event = combination.searchEvent
                // Only typed or submitted text requests assistant info, and its doOnSubscribe hook
                // sends the query to the product list first. Other events get a box holding null,
                // so the consumer below does nothing.
                val assistantInfo: Single<*> = when (event) {
                    is QueryTextChanged ->
                        viewModel.searchAssistantInfo(event.text)
                            .doOnSubscribe(ChipClickConsumer(viewModel, event, 0))
                    is QueryTextSubmit ->
                        viewModel.searchAssistantInfo(event.text)
                            .doOnSubscribe(ChipClickConsumer(viewModel, event, 1))
                    else -> Single.just(ValueBox(null as SearchAssistantInfo?))
                }
                assistantInfo
                    .doOnSuccess(SearchEventConsumer(viewModel, 0))
                    .map { viewModel.toState(it, combination.items) }
            }
            else -> {
                val (first, second) = p1 as Pair<*, *>
                val searchState = first as SearchState
                val filtersSummary = second as ProductListConfigUiModel

                // When stateData holds no value, the filter count falls back to 0 and the sort
                // name to an empty string.
                val currentState = viewModel.stateData().value as SearchState?
                val filtersCount = currentState?.filtersCount ?: 0
                val selectedSortTypeName =
                    (viewModel.stateData().value as SearchState?)?.selectedSortTypeName

                // Visibility follows the incoming summary, so a filtersCount of 3 shows filters
                // and 0 hides them, while the count and sort name come from the current state.
                searchState.withSortType(
                    selectedSortTypeName = selectedSortTypeName ?: "",
                    filtersCount = filtersCount,
                    isFiltersVisible = (filtersSummary.filtersCount > 0)
                )
            }
        }
    }
}
