/*
 * Runs the search assistant screen. Typed text is throttled into lookups that combine the stored
 * history with the assistant's suggestions and taps, and each lookup also pushes the recommended
 * product ids to the product list's config. Submits from the keyboard, history or suggestion chips
 * record analytics, save the query to history and then run SubmitSearchRunnable. History changes
 * and successful submits re-emit the current text so the screen is rebuilt. All UI state passes
 * through the ReducerStore, either as whole states or as reducers via addListener.
 */
package app.search3

import analytics.params2.SearchType
import androidx.lifecycle.LiveData
import app.callbacks3.ListenerCallback
import app.callbacks3.ResultConsumer
import app.events2.Action2
import app.events2.EventHandler
import app.search6.SearchHistoryRepository
import app.searchhistory.HistoryUpdateTask
import app.searchhistory.SearchHistoryPreferences
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.rx.applySchedulers
import app.search.model.QueryTextChanged
import app.search.model.QueryTextKeyboardSubmit
import app.search.model.EmptyStateEvent
import app.search.model.SearchEventPublisher
import app.search.model.SearchEventRelay
import app.search.model.TapsClicked
import app.search.usecase.AddSearchHistoryRecordUseCase
import app.search.usecase.ClearSearchHistoryUseCase
import app.search.usecase.ClearSearchHistoryValueUseCase
import app.search.usecase.GetSearchAssistantInfoUseCase
import app.search.usecase.GetSearchHistoryUseCase
import app.search2.ProductIdsChanged
import app.search2.SearchHistoryValueUiModel
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import analytics.AnalyticsManager
import analytics3.AnalyticsEvent as SessionField
import analytics3.AnalyticsFieldStore
import analyticsevents.AnalyticsEvent
import chipgroup.ChipUiModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import search.SearchAssistantInfo

/**
 * The search assistant: the history, the assistant's suggestions and taps for the typed text, and
 * the recommended products in stock (their ids go to the product list's config). UI state lives
 * in a single ReducerStore.
 */
class SearchViewModel(
    val navController: AppRouter,
    val addSearchHistoryRecordUseCase: AddSearchHistoryRecordUseCase,
    val clearSearchHistoryUseCase: ClearSearchHistoryUseCase,
    val getSearchAssistantInfoUseCase: GetSearchAssistantInfoUseCase,
    val clearSearchHistoryValueUseCase: ClearSearchHistoryValueUseCase,
    val getSearchHistoryUseCase: GetSearchHistoryUseCase,
    searchEventPublisher: SearchEventPublisher,
    val searchEventAcceptor: SearchEventRelay,
    val productListConfigAcceptor: ResultConsumer,
    searchProductsInStocksPublisher: ListenerCallback,
) : BaseViewModel(), EventHandler, LifecycleHolder<SearchViewState> {
    /**
     * Holds the last assistant result and is replaced on every content computation; it is null for
     * a blank query or a failed lookup.
     */
    var searchAssistantInfo: SearchAssistantInfo? = null
    /**
     * Stays empty until the first throttled query, the initial empty text, produces a state.
     */
    val store: ReducerStore<SearchViewState> = ReducerStore(SearchEmptyState)

    /** The typed text; a history change sends the last one again. */
    private val queries = io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault("")

    init {
        // Search events pipeline
        // (typed text, at most one lookup a second with the latest kept, and keyboard submits, which search at once).
        addAction(
            Flowable.fromPublisher(searchEventPublisher)
                .subscribe({ event ->
                    when (event) {
                        is QueryTextChanged -> queries.onNext(event.text)
                        is QueryTextKeyboardSubmit -> submitSearch(event.text, true, SearchType.Text)
                        else -> Unit
                    }
                }, ErrorConsumer(0))
        )
        // With the empty default, the first emission is the blank query, which yields a
        // history-only state at once. Within the one-second window, typing a, ab, abc within 300
        // ms runs a at once and abc when the window closes, skipping ab. switchMapSingle also
        // discards a lookup still running for an older text.
        addAction(
            queries.throttleLatest(1L, TimeUnit.SECONDS, true)
                .switchMapSingle { query -> content(query) }
                .applySchedulers()
                .subscribe({ state -> store.dispatchState(state) }, ErrorConsumer(0))
        )

        // Products-in-stock results
        // (the products' title shows while there are any).
        addAction(
            Flowable.fromPublisher(searchProductsInStocksPublisher)
                .applySchedulers()
                .subscribe({ products ->
                    addListener { state ->
                        if (state is SearchContentState) state.copy(isProductsContainerTitleVisible = (products as List<*>).isNotEmpty()) else state
                    }
                }, ErrorConsumer(2))
        )
    }

    /** The history with, for a typed text, the assistant's suggestions and taps (their products go to the list). */
    private fun content(query: String): Single<SearchViewState> {
        // A blank query skips the assistant, and a failed lookup becomes an empty list, so either
        // case leaves assistant null below.
        val info: Single<List<Any>> = if (query.isBlank()) Single.just(emptyList()) else
            getSearchAssistantInfoUseCase.execute(query).map { info -> listOf<Any>(info) }.onErrorReturnItem(emptyList())
        return Single.zip(getSearchHistoryUseCase.execute(), info) { history, found ->
            val assistant = found.firstOrNull() as SearchAssistantInfo?
            searchAssistantInfo = assistant
            // Sent on every computation, so a blank query or a failed lookup sends an empty id
            // list, and a history refresh resends the ids for the current text.
            productListConfigAcceptor.accept(ProductIdsChanged(assistant?.recommendedProductsIds.orEmpty()))
            val suggestions = assistant?.suggestions.orEmpty().map { ChipUiModel(it, it) }
            val taps = assistant?.taps.orEmpty().map { ChipUiModel(it.relatedSearch, it.text) }
            // The empty state appears only when history, suggestions and taps are all empty.
            if (history.isEmpty() && suggestions.isEmpty() && taps.isEmpty()) SearchEmptyState
            else SearchContentState(history.map(::SearchHistoryValueUiModel), taps, suggestions, false)
        }
    }

    /**
     * Reducers apply to the store's current state; the products-title update in init goes through
     * here.
     */
    override fun addListener(reducer: (SearchViewState) -> SearchViewState) {
        store.addListener(reducer)
    }

    override fun handle(action: Action2) {
        val searchAction = action
        if (searchAction is ClearHistoryClicked) {
            AnalyticsManager.track(AnalyticsEvent("history", 6))
            // Clears the history by writing an empty list straight to the preferences storage.
            // Both casts throw ClassCastException if the use case's repository or its storage is
            // of another type.
            val storage = (clearSearchHistoryUseCase.repository as SearchHistoryRepository).storage as SearchHistoryPreferences
            val completable = Completable.fromAction { storage.writeHistory(emptyList()) }
            // After the write completes, the current text is pushed again so content reloads the
            // now-empty history.
            addAction(completable.applySchedulers().subscribe({ queries.onNext(queries.value.orEmpty()) }, ErrorConsumer(0)))
        } else if (searchAction is ClearHistoryValueClicked) {
            AnalyticsManager.track(AnalyticsEvent("history", 7))
            val value = searchAction.item.value
            val useCase = clearSearchHistoryValueUseCase
            val repository = useCase.repository as SearchHistoryRepository
            val storage = repository.storage as SearchHistoryPreferences
            // Removal goes through the same storage reached by casts, and the reload on completion
            // mirrors the clear above.
            val removeTask = HistoryUpdateTask(storage, value, 0)
            val completable = Completable.fromRunnable(removeTask)
            addAction(completable.applySchedulers().subscribe({ queries.onNext(queries.value.orEmpty()) }, ErrorConsumer(1)))
        } else if (searchAction is SearchHistoryValueClicked) {
            val source = SearchType.History
            AnalyticsFieldStore.put(SessionField.SEARCH_SESSION_TYPE, source, true)
            // Clicked history values and suggestion chips search immediately without a keyboard
            // submit, so flag is false.
            submitSearch(searchAction.item.value, false, source)
        } else if (searchAction is SearchSuggestionsChipClicked) {
            val source = SearchType.Popular
            AnalyticsFieldStore.put(SessionField.SEARCH_SESSION_TYPE, source, true)
            submitSearch(searchAction.chipUiModel.text.orEmpty(), false, source)
        } else {
            val acceptor = searchEventAcceptor
            // Only taps chips and the empty-state action are forwarded. Unmatched actions are dropped without effect.
            if (searchAction is SearchTapsChipClicked) {
                // Taps are not searched here; they are forwarded to the search event relay.
                acceptor.accept(TapsClicked(searchAction.chipUiModel.text.orEmpty()))
            } else if (searchAction == SearchEmptyState) {
                acceptor.accept(EmptyStateEvent)
            }
        }
    }

    override fun removeListener(block: (SearchViewState) -> Unit) {
        store.removeListener(block)
    }

    override fun getLifecycle(): LiveData<SearchViewState> = store.getLifecycle()

    fun submitSearch(query: String, flag: Boolean, source: SearchType) {
        // Both session fields are overwritten on every submit, including empty queries.
        AnalyticsFieldStore.put(SessionField.SEARCH_SESSION_TEXT, query, true)
        AnalyticsFieldStore.put(SessionField.SEARCH_SESSION_TYPE, source, true)
        // Only non-empty queries are saved to the history
        val completable: Completable = if (query.length > 0) {
            addSearchHistoryRecordUseCase.execute(query)
        } else {
            Completable.complete()
        }
        // SubmitSearchRunnable is chained in the same way whether or not the history write
        // happens; a keyboard submit (flag) may follow the assistant's deep link.
        val withTerminate = completable.applySchedulers().doOnTerminate(SubmitSearchRunnable(query, source, this, flag))
        // Only a successful write re-emits the current text, which may differ from the submitted
        // query, to refresh the history. The throttle can delay this by up to a second.
        addAction(withTerminate.subscribe({ queries.onNext(queries.value.orEmpty()) }, ErrorConsumer(2)))
    }
}
