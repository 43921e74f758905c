package app.search3

import analytics.params.SearchHistoryParams
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import androidx.recyclerview.widget.j1_2
import app.analytics.AnalyticsEvent
import app.callbacks3.ListenerCallback
import auth2.ProfileProvider
import app.common.ErrorHandlerConsumer
import app.error3.Logger2
import app.events2.Action2
import app.events2.EventHandler
import app.search6.SearchHistoryRepository
import app.searchhistory.HistoryUpdateTask
import app.searchhistory.SearchHistoryPreferences
import app.nav.BaseViewModel
import helpers.NavigationHelper
import app.rx.RxExtensions
import app.search.model.EmptyStateEvent
import app.search.model.SearchEventHandler
import app.search.model.SearchEventOperator
import app.search.model.SearchEventPublisher
import app.search.model.SearchEventRelay
import app.search.model.TapsClicked
import app.search.products.SearchFunctions
import app.search.usecase.AddSearchHistoryRecordUseCase
import app.search.usecase.ClearSearchHistoryUseCase
import app.search.usecase.ClearSearchHistoryValueUseCase
import app.search.usecase.GetSearchAssistantInfoUseCase
import app.search.usecase.GetSearchHistoryUseCase
import app.search2.FragmentStateMapper
import app.search2.ProductIdsChanged
import app.session.AdFoxPlatformType
import app.session.UserUiFactory
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.actions.ActionRunnable
import analytics.AnalyticsManager
import java.util.concurrent.TimeUnit
import search.SearchAssistantInfo

/**
 * UI state lives in a single ReducerStore. reduce, withState and stateData only delegate to it.
 */
class SearchViewModel(
    savedStateHandle: SavedStateHandle,
    val navController: NavigationHelper,
    val addSearchHistoryRecordUseCase: AddSearchHistoryRecordUseCase,
    val clearSearchHistoryUseCase: ClearSearchHistoryUseCase,
    val getSearchAssistantInfoUseCase: GetSearchAssistantInfoUseCase,
    val clearSearchHistoryValueUseCase: ClearSearchHistoryValueUseCase,
    val getSearchHistoryUseCase: GetSearchHistoryUseCase,
    searchEventPublisher: SearchEventPublisher,
    val searchEventAcceptor: SearchEventHandler,
    val productListConfigAcceptor: ProfileProvider<ProductIdsChanged>,
    searchProductsInStocksPublisher: ListenerCallback,
    val fragmentStateMapper: FragmentStateMapper
) : BaseViewModel(), EventHandler, LifecycleHolder {
    var searchAssistantInfo: SearchAssistantInfo? = null
    val store: ReducerStore = ReducerStore(EmptyReviewsUiModel)

    init {
        // Search events pipeline
        val throttled = bh.e_2.C(searchEventPublisher).n(1L, TimeUnit.SECONDS)
        // Three ListReviewsConsumer instances, with ids 3, 4 and 5, are attached at successive
        // stages of the search-event chain. Stock results use id 2.
        val eventConsumer = ListReviewsConsumer(this, 3)
        val emptyConsumer = b5.e1_2.l
        val emptyAction = b5.e1_2.k
        val withEventConsumer = kh.k0_2(throttled, eventConsumer, emptyConsumer, emptyAction)
        val filtered = kh.w0_2(withEventConsumer, gh.e_2.s, 0)
        val mapped = kh.e0_2(filtered, SearchFunctions.forSearchEvents, 1).p(gh.e_2.F).N(SearchEventOperator())
        val nextConsumer = ListReviewsConsumer(this, 4)
        val switched = kh.k0_2(mapped, nextConsumer, emptyConsumer, emptyAction).R(j1_2(this, 12))
        val scheduled = RxExtensions.composeFlowable(switched)
        val resultConsumer = ListReviewsConsumer(this, 5)
        // Failures in the search-event chain go to ErrorConsumer(0). The stock chain below uses
        // ErrorHandlerConsumer(29) instead.
        addAction(scheduled.O(resultConsumer, ErrorConsumer(0), emptyAction))

        // Products-in-stock results
        val stocks = bh.e_2.C(searchProductsInStocksPublisher)
        addAction(kh.e0_2(stocks, SearchFunctions.forStocks, 1).O(ListReviewsConsumer(this, 2), ErrorHandlerConsumer(29), emptyAction))
    }

    override fun reduce(reducer: Function1<Any?, Any?>) {
        store.addListener(reducer)
    }

    override fun handle(action: Action2) {
        // Any action that is not an OrderActionResult throws ClassCastException here.
        val searchAction = action as OrderActionResult
        if (searchAction is ClearHistoryClicked) {
            AnalyticsManager.send(AnalyticsEvent(6, 0))
            // These casts assume the use case is backed by SearchHistoryRepository with
            // SearchHistoryPreferences storage. Any other implementation throws
            // ClassCastException.
            val storage = (clearSearchHistoryUseCase.repository as SearchHistoryRepository).storage as SearchHistoryPreferences
            val clearTask = ActionRunnable(storage, 18)
            val completable = jh.c_2(clearTask, 2)
            addAction(uh.h_2.d(RxExtensions.composeCompletable(completable), Logger2Consumer(Logger2, 0), uh.h_2.c))
        } else if (searchAction is ClearHistoryValueClicked) {
            AnalyticsManager.send(AnalyticsEvent(7, 0))
            // Only the clicked value is removed, and the rest of the history is kept.
            val value = searchAction.item.value
            val useCase = clearSearchHistoryValueUseCase
            val repository = useCase.repository as SearchHistoryRepository
            val storage = repository.storage as SearchHistoryPreferences
            val removeTask = HistoryUpdateTask(storage, value, 0)
            val completable = jh.c_2(removeTask, 2)
            addAction(uh.h_2.d(RxExtensions.composeCompletable(completable), Logger2Consumer(Logger2, 1), uh.h_2.c))
        } else if (searchAction is SearchHistoryValueClicked) {
            val source = SearchHistoryParams.History
            // History clicks mark the session source as History before searching. Suggestion chips
            // use Popular instead.
            AdFoxPlatformType.put(UserUiFactory.SEARCH_SESSION_TYPE, source, true)
            submitSearch(searchAction.item.value, false, source)
        } else if (searchAction is SearchSuggestionsChipClicked) {
            val source = SearchHistoryParams.Popular
            AdFoxPlatformType.put(UserUiFactory.SEARCH_SESSION_TYPE, source, true)
            submitSearch(searchAction.item.value, false, source)
        } else {
            val acceptor = searchEventAcceptor
            // Only taps chips and the empty-state action are forwarded, and the relay cast throws
            // for any other SearchEventHandler. Unmatched actions are dropped without effect.
            if (searchAction is SearchTapsChipClicked) {
                (acceptor as SearchEventRelay).accept(TapsClicked(searchAction.item.value))
            } else if (searchAction == SearchEmptyState) {
                (acceptor as SearchEventRelay).accept(EmptyStateEvent)
            }
        }
    }

    override fun withState(block: Function1<Any?, Any?>) {
        store.removeListener(block)
    }

    override fun stateData(): f0_2<*> {
        return store.controller.state
    }

    fun submitSearch(query: String, flag: Boolean, source: SearchHistoryParams) {
        // The query text is written to the session even when it is empty.
        AdFoxPlatformType.put(UserUiFactory.SEARCH_SESSION_WRITE_TEXT, query, true)
        // Only non-empty queries are saved to the history
        val completable: bh.a_2 = if (query.length > 0) {
            addSearchHistoryRecordUseCase.execute(query)
        } else {
            jh.d_2.a
        }
        // SubmitSearchRunnable is chained in the same way whether or not the history write
        // happens. flag is not read here and is only passed through.
        val withTerminate = RxExtensions.composeCompletable(completable).k(SubmitSearchRunnable(query, source, this, flag))
        addAction(uh.h_2.d(withTerminate, Logger2Consumer(Logger2, 2), uh.h_2.c))
    }
}
